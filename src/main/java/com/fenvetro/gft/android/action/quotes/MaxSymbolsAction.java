/*
 * Finishes symbol editing only if endSubscriptionChange on the instrument manager returns true.
 * When it returns false, an error dialog with the maximum-symbols message is shown and execute
 * returns false, so the screen stays open and no follow-up task runs.
 */
package com.fenvetro.gft.android.action.quotes;

import android.app.AlertDialog;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;

public final class MaxSymbolsAction extends DoneEditAction {
    private InstrumentSubscriptionManager symbolList;

    public MaxSymbolsAction(InstrumentSubscriptionManager symbolList, FragmentStack host) {
        super(host);
        this.symbolList = symbolList;
    }

    @Override
    protected final boolean canProceed() {
        if (symbolList.endSubscriptionChange()) {
            return true;
        } else {
            // The dialog cannot be cancelled with back, so the user must press OK. OK has no
            // listener and simply closes the dialog.
            new AlertDialog.Builder(host.getCurrent().getActivity())
                    .setTitle(R.string.error)
                    .setMessage(R.string.quotes_edit_max)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return false;
        }
    }
}
