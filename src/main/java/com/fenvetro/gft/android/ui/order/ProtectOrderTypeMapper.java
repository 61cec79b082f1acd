/*
 * Translates between order types and positions in the protect order-type list, used in stop-market
 * mode. Limit sits at 0, stop at 1 and OCO at 2.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;

import com.fenvetro.gft.android.R;

public final class ProtectOrderTypeMapper implements CodeMapper {

    final String[] labels;

    public ProtectOrderTypeMapper(Context context) {
        this.labels = context.getResources().getStringArray(R.array.order_types_protect);
    }

    @Override
    public int toCode(OrderType type) {
        // Every type other than OCO and stop, market and PNC included, maps to position 0.
        int idx = 0;

        switch (type) {
            case TYPE_OCO:
                idx = 2;
                break;
            case TYPE_STP:
                idx = 1;
                break;
        }
        return idx;
    }

    @Override
    public OrderType fromCode(int code) {
        // Codes other than 1 and 2 decode to limit; for example toCode(TYPE_MKT) gives 0, which
        // comes back as TYPE_LMT.
        OrderType type = OrderType.TYPE_LMT;
        switch (code) {
            case 2:
                type = OrderType.TYPE_OCO;
                break;
            case 1:
                type = OrderType.TYPE_STP;
                break;
        }
        return type;
    }
}
