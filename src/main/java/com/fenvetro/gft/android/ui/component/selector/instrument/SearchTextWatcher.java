/*
 * Starts a new instrument search after every edit of the search field, passing the field's full
 * current text. The before and during callbacks do nothing.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final InstrumentSearchDialog dialog;

	SearchTextWatcher(InstrumentSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Clearing the field yields a zero-length query, which makes the dialog show the
		// subscribed list again.
		String query = editable.toString();
		dialog.search(query);
	}

	@Override
	public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {}

	@Override
	public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {}
}
