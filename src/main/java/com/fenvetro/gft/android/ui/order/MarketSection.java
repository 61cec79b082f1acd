/*
 * Market-order leg: its price cannot be typed and is computed from the live quote. On write, the
 * base leg fields go in first and then the parent type is set to MARKET.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderType;

/**
 * Leg editor for market orders; the price field is read-only.
 */
public final class MarketSection extends LegEditor {

    /**
     * Constructor
     * 
     * @param ctx - current context
     * @param layout - current view
     * @param state - editor description
     */
    public MarketSection(Context ctx, View layout, LegType type, OrderEditorState state) {
        super(ctx, layout, type, false, state);
        // Disabling the field after the base constructor means computePrice, not the user, decides
        // the shown price.
        priceField.setEnabled(false);
    }

    @Override
    public final int writeToRequest(OrderEditRequest request) {
        // The base result is not passed on; this leg reports 0.
        super.writeToRequest(request);
        request.setParentType(OrderType.MARKET);
        return 0;
    }

    @Override
    protected int getTypeLabelId() {
        return 0;
    }

    @Override
    protected long computePrice() {
        // The quote's bid is used when the direction spinner's selected item id is above 0, and
        // the ask otherwise.
        boolean bid = directionSpinner.getSelectedItemId() > 0;
        long val = 0;
        if (bid) {
            val = order.getBid();
        } else {
            val = order.getAsk();
        }
        return val;
    }

    @Override
    protected boolean isPriceEditable() {
        return true;
    }
}
