/*
 * Instrument selector dialog with a search field whose every edit calls search. An empty query
 * lists the subscribed instruments. Otherwise a quick_search request is built with the pattern,
 * enableIncludeAdded and a limit of 10. Its instruments replace the list either at once, when the
 * request is already up to date, or later through an InstrumentSearchCallback. The adapter passed
 * in must be an InstrumentListAdapter, because updateList casts it.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import android.content.Context;

import com.fenvetro.account.data.OrderFilter;
import com.fenvetro.screens.InstrumentsModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;
import com.fenvetro.gft.android.ui.component.SearchEditText;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;
import com.fenvetro.gft.android.ui.component.selector.SelectorDialog;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Instrument search dialog
 */
public final class InstrumentSearchDialog extends SelectorDialog {

	private InstrumentSubscriptionManager repository;
	private SearchEditText searchEdit;

	/**
	 * Last query given to search. InstrumentSearchCallback reads it to avoid overwriting the list
	 * once the field has been emptied.
	 */
	String query = "";
	
	public InstrumentSearchDialog(Context context, SelectionListener listener,
					GenericListAdapter adapter, InstrumentSubscriptionManager repository)
	{
		super(context, listener, adapter, R.string.instrument_search_title, R.layout.instrument_selector_dialog);
		this.repository = repository;
		
		searchEdit = (SearchEditText) findViewById(R.id.quotes_manage_edit_text);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	void updateList(List list) {
		((InstrumentListAdapter) adapter).setItems(list);
	}

	public final void search(final String query) {
		this.query = query;
		if (query.length() == 0) {
			updateList(new ArrayList(repository.getSubscribed()));
		} else {
			InstrumentsModel request = InstrumentsModel.obtain(((DealBookApplication) getContext()
							.getApplicationContext()).getConnection(), "quick_search");
			OrderFilter filter = request.getView();
			filter.setPattern(query);
			filter.enableIncludeAdded();
			filter.setMaxCount(10);

			request.applyResponse(filter);
			// Each non-empty query that finds the request not yet up to date registers another
			// callback. Each callback removes only itself after its first update.
			if (!request.isUpToDate()) {
				request.addObserver(new InstrumentSearchCallback(this, request));
			} else {
				updateList(new ArrayList(request.notifyChange().getInstruments()));
			}
		}
	}
}
