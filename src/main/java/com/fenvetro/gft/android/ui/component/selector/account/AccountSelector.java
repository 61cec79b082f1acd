/*
 * Selector button for accounts: a click opens an AccountSearchDialog over whatever adapter was
 * set, and the label shows the chosen account's formatted title. It supplies no adapter of its
 * own. It therefore stays disabled until setAdapter is given more than one entry.
 */
package com.fenvetro.gft.android.ui.component.selector.account;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;
import com.fenvetro.gft.android.ui.component.selector.SelectorButton;
import com.fenvetro.gft.android.ui.component.selector.SelectorDialog;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

/**
 * Account selector UI button component
 */
public class AccountSelector extends SelectorButton {

	public AccountSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AccountSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountSelector(Context context) {
		super(context);
	}

	@Override
	protected final SelectorDialog createDialog(Context context, SelectionListener listener,
					GenericListAdapter adapter)
	{
		return new AccountSearchDialog(context, listener, adapter);
	}

	@Override
	protected final void updateText() {
		if (selectedItem != null) {
			// Selected items must be InstrumentLimits. While nothing is selected, setText is not
			// called and the button keeps its current text.
			setText(Formats.formatInstrumentTitle(((InstrumentLimits) selectedItem).getAccount()));
		}
	}
}
