/*
 * Translates between order types and positions in the extended order-type list. Market sits at 0,
 * limit at 1, stop at 2, OCO at 3 and PNC at 4. OrderTypeController uses it to set and read its
 * spinner when not in stop-market mode.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;

import com.fenvetro.gft.android.R;

public final class ExtOrderTypeMapper implements CodeMapper {

    final String[] labels;

    public ExtOrderTypeMapper(Context context) {
        labels = context.getResources().getStringArray(R.array.order_types_ext);
    }

    @Override
    public int toCode(OrderType type) {
        // Any type without a case, TYPE_MKT included, stays at position 0.
        int pos = 0;

        switch (type) {
            case TYPE_STP:
                pos = 2;
                break;
            case TYPE_LMT:
                pos = 1;
                break;
            case TYPE_OCO:
                pos = 3;
                break;
            case TYPE_PNC:
                pos = 4;
                break;
        }
        return pos;
    }

    @Override
    public OrderType fromCode(int code) {
        // Codes outside 1 to 4, such as 5 or -1, fall back to market, so the five listed types
        // round-trip through toCode and fromCode.
        OrderType type = OrderType.TYPE_MKT;
        switch (code) {
            case 2:
                type = OrderType.TYPE_STP;
                break;
            case 1:
                type = OrderType.TYPE_LMT;
                break;
            case 3:
                type = OrderType.TYPE_OCO;
                break;
            case 4:
                type = OrderType.TYPE_PNC;
                break;
        }
        return type;
    }
}
