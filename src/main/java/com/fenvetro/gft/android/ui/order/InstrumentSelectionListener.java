/*
 * Handles an instrument picked in the order editor's selector. A tradable instrument that is not a
 * future takes the fragment's onError cross-fade and reloads quote and template data for it. It
 * also arms a first load, so the next template update refreshes the panel. Anything else, null
 * included, takes the onRetry cross-fade instead.
 */
package com.fenvetro.gft.android.ui.order;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;

final class InstrumentSelectionListener implements SelectionListener {

    final OrderEditorFragment fragment;

    InstrumentSelectionListener(OrderEditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override
    public final void onSelected(Object item) {
        Instrument i = (Instrument) item;

        if (i != null && i.isTradable() && !Formats.isFuture(i)) {
            fragment.onError();
            fragment.updateFromOrder(i);
            fragment.firstLoad = true;
        } else {
            fragment.onRetry();
        }
    }
}
