/*
 * List view for quotes that creates one QuotesAdapter when first needed and reuses it. setHeader
 * stores nothing: it treats the given value as a Quote and opens its chart through
 * ShowChartAction.
 */
package com.fenvetro.gft.android.ui.quotes;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.quotes.ShowChartAction;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class QuotesListView extends GenericListView {

	private QuotesAdapter adapter;

	public QuotesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final GenericListAdapter createAdapter() {
		if (adapter == null)
			adapter = new QuotesAdapter(getContext());
		return adapter;
	}

	@Override
	protected final void setHeader(Object header) {
		Quote symbol = (Quote) header;
		// The view's context must be a DealBookActivity, or this cast throws.
		new ShowChartAction(symbol, (DealBookActivity) getContext())
				.performAction(null);
	}
}
