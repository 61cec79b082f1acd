/*
 * Applies the search field's full current text as the filter after every edit, passing it through
 * the list view to SearchInstrumentsAdapter and on to InstrumentTreeProvider, which sends a search
 * request only for non-empty text. The before and during callbacks do nothing.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listener for events in filtering text editor areas.
 *
 */
final class SearchTextWatcher implements TextWatcher {

    final SearchInstrumentsFragment fragment;

    SearchTextWatcher(SearchInstrumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // apply new filter to the adapter
        fragment.resultsView.setFilter(fragment.searchEditText.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
