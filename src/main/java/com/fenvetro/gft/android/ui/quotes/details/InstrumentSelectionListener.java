/*
 * Forwards each selection from the instrument selector to the fragment's setQuote, casting the
 * item to Instrument; any other item type throws ClassCastException.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;

final class InstrumentSelectionListener implements SelectionListener {

	final QuoteDetailsFragment fragment;

	InstrumentSelectionListener(QuoteDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelected(Object item) {
		Instrument instrument = (Instrument) item;
		fragment.setQuote(instrument);
	}

}
