/*
 * Configures the quotes screen for HeaderListFragment with its layout, progress and list ids, the
 * list also serving as the content view. getItems offers one item, an EditSymbolMenuItem tied to
 * the host activity.
 */
package com.fenvetro.gft.android.ui.quotes;

import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.quotes.EditSymbolMenuItem;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesFragment extends HeaderListFragment {

	@Override
	protected final int getLayoutId() {
		return R.layout.quotes_fragment;
	}

	@Override
	protected final List getItems() {
		List items = new ArrayList(2);
		// The host activity must be a DealBookActivity, or this cast throws.
		items.add(new EditSymbolMenuItem((DealBookActivity) getActivity()));
		return items;
	}

	@Override
	protected final int getContentId() {
		return R.id.quotesList;
	}

	@Override
	protected final int getProgressId() {
		return R.id.fragmentProgress;
	}

	@Override
	protected final int getListViewId() {
		return R.id.quotesList;
	}
}
