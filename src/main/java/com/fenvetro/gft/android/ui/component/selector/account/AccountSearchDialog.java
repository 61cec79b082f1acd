/*
 * Account variant of the selector dialog that fixes only the title string and the layout resource.
 * List wiring and closing on a pick come from SelectorDialog, so the account layout must supply
 * the search_list view.
 */
package com.fenvetro.gft.android.ui.component.selector.account;

import android.content.Context;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;
import com.fenvetro.gft.android.ui.component.selector.SelectorDialog;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

/**
 * Account search dialog
 */
public final class AccountSearchDialog extends SelectorDialog {

	public AccountSearchDialog(Context context, SelectionListener listener,
					GenericListAdapter adapter)
	{
		super(context, listener, adapter, R.string.account_search_title, R.layout.account_selector_dialog);
	}
}
