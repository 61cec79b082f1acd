/*
 * One-shot observer for a search request that was not ready when issued. On its first update it
 * pushes the request's instruments into the dialog's list and then detaches itself; the other
 * cache events are ignored.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import com.fenvetro.screens.InstrumentsModel;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;

final class InstrumentSearchCallback implements Observer {

	final InstrumentSearchDialog dialog;
	final InstrumentsModel request;

	InstrumentSearchCallback(InstrumentSearchDialog dialog, InstrumentsModel request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public final void onCreated(CacheEntry entity) {}

	@Override
	public final void onChanged(CacheEntry entity) {}

	@Override
	public final void onCompleted(CacheEntry entity) {}

	@Override
	public final void onUpdated(CacheEntry entity) {
		// If the query was cleared while the request was pending, this keeps the subscribed list
		// that the empty query put in place.
		if (dialog.query.length() > 0) {
			dialog.updateList(new ArrayList(request.notifyChange().getInstruments()));
		}
		request.removeObserver(this);
	}
}
