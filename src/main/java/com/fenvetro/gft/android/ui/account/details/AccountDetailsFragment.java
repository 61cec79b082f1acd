/*
 * Shows the details of one account. setAccount must supply the account before createView runs;
 * createView writes the header and creates an AccountCashHolder that shows that snapshot. While
 * resumed, the fragment observes the connection's AccountsModel. On resume when the model is up to
 * date, and on each onUpdated, it looks up the same account by number and refreshes the cash
 * holder with the fresh copy.
 */
package com.fenvetro.gft.android.ui.account.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.List;

public final class AccountDetailsFragment extends GenericFragment implements Observer {
    private AccountsModel model;
    private AccountCashHolder cashHolder;
    /**
     * Set through setAccount. Its number is the key for finding fresh data, so it must not be null
     * when createView or a lookup runs.
     */
    private AccountState account;

    /**
     * Returns the first non-null entry whose getAccountNumber equals the selected one by ==, or
     * null when nothing matches or the list is empty.
     */
    private AccountState findSelectedAccount(MarshalList<AccountState> accounts) {
        for (AccountState state : accounts) {
            if (state != null) {
                if (state.getAccountNumber() == account.getAccountNumber()) {
                    return state;
                }
            }
        }
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.account_details_fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup root) {
        View accountCashView = super.createView(inflater, root);

        TextView header = (TextView) rootView.findViewById(R.id.headerText);
        // The header text view is looked up in rootView, not in accountCashView.
        header.setText(Formats.formatInstrumentTitle(account) + " (" + account.getBaseCurrencyCode() + ")");
        cashHolder = new AccountCashHolder(getActivity(), accountCashView);
        cashHolder.updateAccount(account);
        return accountCashView;
    }

    // Used to pass account data
    public final void setAccount(AccountState account) {
        this.account = account;
    }

    @Override
    public final void onCreated(CacheEntry task) {
        /*ignored*/
    }

    @Override
    public final void onChanged(CacheEntry task) {
        /* messages are ignored*/
    }

    @Override
    protected final List getItems() {
        return null;
    }

    @Override
    public final void onCompleted(CacheEntry task) {
        /*ignored*/
    }

    @Override
    protected final int getContentId() {
        return 0;
    }

    @Override
    public final void onUpdated(CacheEntry task) {
        // Only AccountsModel updates are handled, and the data is read from the model field rather
        // than the task argument. If the account is no longer in the list, the last shown values
        // stay.
        if (task instanceof AccountsModel) {
            MarshalList<AccountState> accounts = model.notifyChange().getAccounts();
            AccountState found = findSelectedAccount(accounts);
            if (found != null) {
                cashHolder.updateAccount(found);
            }
        }
    }

    @Override
    protected final int getProgressId() {
        return 0;
    }

    @Override
    public final void onPause() {
        super.onPause();
        model.removeObserver(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        model = AccountsModel.obtain(getApp().getConnection());
        model.addObserver(this);
        if (model.isUpToDate()) {
            MarshalList<AccountState> accounts = model.notifyChange().getAccounts();
            // With exactly one account, the action bar's up navigation and home button are turned
            // off. cashHolder from createView must already exist here.
            if (accounts.size() == 1) {
                getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(false);
            }
            AccountState found = findSelectedAccount(accounts);
            if (found != null) {
                cashHolder.updateAccount(found);
            }
        }
    }
}
