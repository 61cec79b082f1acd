/*
 * Action that opens the details of one account. execute creates an AccountDetailsFragment, hands
 * it the stored AccountState, and pushes it onto the DealBookActivity's accounts stack.
 */
package com.fenvetro.gft.android.action.account;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.ui.account.details.AccountDetailsFragment;

public final class AccountAction extends Action {

    private AccountState account;
    private DealBookActivity activity;

    public AccountAction(AccountState account, DealBookActivity activity) {
        this.account = account;
        this.activity = activity;
    }

    @Override
    public final boolean execute(Runnable onComplete) {
        // A new fragment is created on each execute, so repeated calls push separate instances for
        // the same account.
        AccountDetailsFragment f = new AccountDetailsFragment();
        f.setAccount(account);
        // The push goes onto the accounts stack. onComplete runs right after
        // it, and success is always reported.
        activity.getAccountsStack().replaceAndPush(f);
        if (onComplete != null) {
            onComplete.run();
        }
        return true;
    }

}
