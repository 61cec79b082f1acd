/*
 * List view for accounts that reuses a single AccountListAdapter and treats a header selection as
 * choosing that account.
 */
package com.fenvetro.gft.android.ui.account;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.account.AccountAction;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class AccountsView extends GenericListView {
    private AccountListAdapter adapter;

    public AccountsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final GenericListAdapter createAdapter() {
        // The adapter is created lazily, so every call returns the same instance.
        if (adapter == null) {
            adapter = new AccountListAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected final void setHeader(Object header) {
        final AccountState account = (AccountState) header;
        // The header must be an AccountState and the view's context a DealBookActivity, otherwise
        // the casts throw.
        new AccountAction(account, (DealBookActivity) getContext()).execute(null);
    }

}
