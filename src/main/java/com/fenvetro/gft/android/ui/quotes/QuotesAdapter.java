/*
 * Supplies the quotes list. createTask obtains the quotes model for the app connection, disables
 * the mini chart in its request and applies it. buildModel wraps the model's instruments in a
 * ValueSectionIndex with no real sections. Rows use the quote_list_item layout and are bound by
 * QuoteItemHolder.
 */
package com.fenvetro.gft.android.ui.quotes;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.QuotesRequest;
import com.fenvetro.screens.QuotesModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.cache.CacheEntry;

public final class QuotesAdapter extends LoadableListAdapter {
	public QuotesAdapter(Context context) {
		super(context, R.layout.quote_list_item);
	}

	@Override
	protected final ItemBinder createHolder(View row) {
		return new QuoteItemHolder(getContext(), row);
	}

	@Override
	protected final CacheEntry createTask() {
		QuotesModel task = QuotesModel.obtain(getApp().getConnection());
		QuotesRequest source = task.needsNotify();
		source.disableMiniChart();
		source.setDummy("a");

		task.applyResponse(source);

		return task;
	}

	@Override
	protected final SectionedList buildModel(CacheEntry task) {
		// The index keeps a copy of the list, so later changes to the model's list show only after
		// buildModel runs again.
		return new ValueSectionIndex(((QuotesModel) task).notifyChange().getInstrument());
	}
}
