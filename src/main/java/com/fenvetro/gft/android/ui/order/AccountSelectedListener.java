package com.fenvetro.gft.android.ui.order;

import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;

/**
 * Choosing an account reapplies its limits to the quantity field and the lot size label.
 */
final class AccountSelectedListener implements SelectionListener {

    private final OrderEditor e;

    AccountSelectedListener(OrderEditor orderEditor) {
        e = orderEditor;
    }

    @Override
    public void onSelected(Object item) {
        InstrumentLimits limits = (InstrumentLimits) item;
        e.applyTemplate(limits);
    }
}
