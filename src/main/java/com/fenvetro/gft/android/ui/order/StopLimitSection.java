package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.gft.android.R;

/**
 * Leg editor for limit orders.
 */
public final class StopLimitSection extends LegEditor {

    /**
     * Constructor
     * 
     * @param ctx - current context
     * @param layout - current view
     * @param state - editor state description
     */
    public StopLimitSection(Context ctx, View layout, LegType type, boolean contingent, OrderEditorState state) {
        super(ctx, layout, type, contingent, state);
        // The price field stays editable for limit legs.
        priceField.setEnabled(true);
    }

    @Override
    public final int writeToRequest(OrderEditRequest request) {
        int error = super.writeToRequest(request);
        // Only the parent leg sets the request's parent type. Contingent legs leave it unchanged.
        if (legType == LegType.PARENT) {
            request.setParentType(OrderType.LIMIT);
        }
        return error;
    }

    @Override
    final protected void setupFields() {
        setupControls();
        // hide separate trailing panel
        View trail = legView.findViewById(R.id.trailingLine);
        if (trail != null) {
            trail.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getTypeLabelId() {
        return R.string.order_editor_type_lmt;
    }

    @Override
    protected long computePrice() {
        int step = 1;
        if (checkable) {
            int ask = order.getAsk();
            int bid = order.getBid();
            step = (ask - bid) >> 4;
        }
        // A buy limit lies below the price, a sell limit (a buy's take profit too) above it.
        if (!direction) {
            step *= -1;
        }
        long val = checkable ? offset : direction ? order.getBid() : order.getAsk();
        return val + 16*step;
    }
}
