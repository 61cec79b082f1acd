/*
 * List adapter for the account selector. Rows come from the account_selector_list_item layout and
 * are bound by AccountViewHolder. The adapter's model is a ValueSectionIndex built over the limits
 * list that setAccounts receives.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.selector.account.AccountViewHolder;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;

final class AccountSelectorAdapter extends GenericListAdapter {

    final OrderEditor editor;
    private MarshalList accounts = MarshalList.EMPTY_LIST;

    public AccountSelectorAdapter(OrderEditor orderEditor, Context context) {
        super(context, R.layout.account_selector_list_item);
        editor = orderEditor;
    }

    @Override
    protected ItemBinder createHolder(View row) {
        return new AccountViewHolder(row.getContext(), row);
    }

    /**
     * Replaces the whole list and its section index. OrderEditor creates a new adapter and calls
     * this each time templates are set.
     */
    public void setAccounts(MarshalList accounts) {
        this.accounts = accounts;
        setModel(new ValueSectionIndex(accounts));
    }
}
