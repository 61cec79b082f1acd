/*
 * Leaves the symbol edit screen after clearing staged instruments on the manager. clearStaged runs
 * before the parent's canProceed and navigation, so staged entries are dropped even when going
 * back fails.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;

public final class SaveSymbolsAction extends BaseEditAction {
    private InstrumentSubscriptionManager symbolList;

    public SaveSymbolsAction(FragmentStack host, InstrumentSubscriptionManager symbolList) {
        super(host);
        this.symbolList = symbolList;
    }

    @Override
    public final boolean execute(Runnable aTaskAfterExecution) {
        symbolList.clearStaged();
        return super.execute(aTaskAfterExecution);
    }
}
