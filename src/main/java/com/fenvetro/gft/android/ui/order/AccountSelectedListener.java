/*
 * Connects the account selector to the order editor. The chosen item is cast to InstrumentLimits
 * and applied as the editor's template for quantity and lot size.
 */
package com.fenvetro.gft.android.ui.order;

import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;

final class AccountSelectedListener implements SelectionListener {

    private final OrderEditor editor;

    AccountSelectedListener(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    @Override
    public void onSelected(Object item) {
        InstrumentLimits limits = (InstrumentLimits) item;
        editor.applyTemplate(limits);
    }
}
