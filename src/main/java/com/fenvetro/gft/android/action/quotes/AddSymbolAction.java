/*
 * Commits staged instruments and then leaves the edit screen. The constructor reads the staged
 * count once. With nothing staged it sets the 0xF000 bits in state, which raises the sort order
 * and selects the add title. Otherwise it builds an action name from the add string plus the
 * count; for example, 3 staged items give the add string followed by " 3".
 */
package com.fenvetro.gft.android.action.quotes;

import android.content.Context;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;

public final class AddSymbolAction extends DoneEditAction {
    private int state = 0;
    private String summary;
    private InstrumentSubscriptionManager symbolList;

    public AddSymbolAction(FragmentStack host, InstrumentSubscriptionManager symbolList, Context context) {
        super(host);
        this.symbolList = symbolList;
        int quantity = symbolList.getStagedSet().size();
        if (quantity == 0) {
            // Set only when nothing is staged. getSortOrder and getTitleResId both read it.
            state |= 0xF000;
        } else {
            String res = context.getResources().getString(R.string.quotes_edit_add);
            summary = res + " " + quantity;
        }
    }

    @Override
    public final int getSortOrder() {
        return state;
    }

    @Override
    public final int getTitleResId() {
        // With items staged, state is 0, so the title id is 0 and the text comes from
        // getActionName. With state 0xF000 the add title id is returned.
        return (state & 0xF000) == 0 ? 0 : R.string.quotes_edit_add;
    }

    @Override
    public final boolean execute(Runnable aTaskAfterExecution) {
        // Staged symbols are committed before navigating back, even if navigation then fails.
        symbolList.commitStaged();
        return super.execute(aTaskAfterExecution);
    }

    @Override
    public final int getIconResId() {
        return 0;
    }

    @Override
    public final String getActionName() {
        return summary;
    }
}
