/*
 * Supplies the account list rows. createTask obtains the connection's AccountsModel and applies
 * its request view. buildModel turns the model's accounts into a sorted list without duplicates
 * and wraps it in a ValueSectionIndex. createHolder binds each row through an AccountViewHolder.
 */
package com.fenvetro.gft.android.ui.account;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.AccountsRequest;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.InstrumentIdComparator;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;

import java.util.TreeSet;

public final class AccountListAdapter extends LoadableListAdapter {

    public AccountListAdapter(Context c) {
        super(c, R.layout.account_list_item);
    }


    @Override
    protected final ItemBinder createHolder(View view) {
        return new AccountViewHolder(getContext(), view);
    }

    @Override
    protected final SectionedList buildModel(CacheEntry task) {
        final MarshalList<AccountState> accounts = ((AccountsModel) task).notifyChange().getAccounts();

        // The TreeSet orders accounts by InstrumentIdComparator and drops any account that the
        // comparator ranks equal to one already added, so such duplicates appear only once.
        TreeSet<AccountState> tree = new TreeSet<AccountState>(InstrumentIdComparator.INSTANCE);
        tree.addAll(accounts);

        MarshalList<AccountState> list = new MarshalList<AccountState>();
        list.addAll(tree);
        return new ValueSectionIndex(list);

    }

    @Override
    protected final CacheEntry createTask() {
        final AccountsModel task = AccountsModel.obtain(getApp().getConnection());
        // The request view gets its dummy field set to "a" and is applied back to the model before
        // the model is returned as the loading task.
        AccountsRequest view = task.getView();
        view.setDummy("a");
        task.applyResponse(view);
        return task;
    }
}
