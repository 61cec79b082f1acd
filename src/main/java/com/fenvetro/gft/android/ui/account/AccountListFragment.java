/*
 * Account screen fragment whose getItems is always empty and where onUpdated is the only observer
 * callback that acts. While resumed it observes the connection's AccountsModel. Whenever that
 * model holds exactly one account, the fragment runs AccountAction for that account at once.
 */
package com.fenvetro.gft.android.ui.account;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.account.AccountAction;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public class AccountListFragment extends HeaderListFragment implements Observer {
    /**
     * Assigned in onResume; onUpdated and onPause rely on it having been set there first.
     */
    private AccountsModel model;

    @Override
    protected final int getLayoutId() {
        return R.layout.account_fragment;
    }

    @Override
    public final void onCreated(CacheEntry task) {
        /*ignored*/
    }

    @Override
    protected final int getListViewId() {
        return R.id.accountListView;
    }

    @Override
    public final void onChanged(CacheEntry task) {
        /* messages are ignored*/
    }

    @Override
    protected final List getItems() {
        return new ArrayList(0);
    }

    @Override
    public final void onCompleted(CacheEntry task) {
        /*ignored*/
    }

    @Override
    protected final int getContentId() {
        return R.id.accountListView;
    }

    @Override
    public final void onUpdated(CacheEntry task) {
        // With zero or several accounts nothing happens here; the host activity must be a
        // DealBookActivity or the cast throws.
        MarshalList<AccountState> accounts = model.notifyChange().getAccounts();
        if (accounts.size() == 1) {
            new AccountAction(accounts.get(0), (DealBookActivity) getActivity()).execute(null);
        }
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    public void onPause() {
        super.onPause();
        model.removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        model = AccountsModel.obtain(getApp().getConnection());
        model.addObserver(this);
        // Calling onUpdated directly handles data that was already loaded before this observer was
        // added.
        if (model.isUpToDate()) {
            onUpdated(model);
        }
    }
}
