/*
 * Leaves the symbol edit screen after calling abortSubscriptionChange on the instrument manager.
 * canProceed serves as the hook and always lets the leave continue, so the abort happens before
 * the keyboard is hidden, even if navigating back then fails.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;

public final class ConfirmSymbolsAction extends BaseEditAction {
    private InstrumentSubscriptionManager symbolList;

    public ConfirmSymbolsAction(InstrumentSubscriptionManager symbolList, FragmentStack host) {
        super(host);
        this.symbolList = symbolList;
    }

    @Override
    protected final boolean canProceed() {
        symbolList.abortSubscriptionChange();
        return true;
    }
}
