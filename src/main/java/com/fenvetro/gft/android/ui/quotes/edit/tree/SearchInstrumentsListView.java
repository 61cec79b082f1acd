package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

/**
 * List of instruments to show in {@link SearchInstrumentsFragment}.
 * 
 */
public class SearchInstrumentsListView extends GenericListView {

    private SearchInstrumentsAdapter adapter;

    public SearchInstrumentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create {@link GenericListAdapter} used to provide views for items.
     * 
     * @return GenericListAdapter instance
     *
     */
    @Override
    protected final GenericListAdapter createAdapter() {
        // Built once and cached, so every call returns the same adapter. The tree provider comes
        // from the application context, which must be a DealBookApplication.
        if (adapter == null) {
            adapter = new SearchInstrumentsAdapter(getContext(),
                    ((DealBookApplication) getContext().getApplicationContext()).getQuoteTree());
        }
        return adapter;
    }

    /**
     * Apply filter pattern from the parent fragment to the list of
     * instruments.
     */
    public final void setFilter(String filter) {
        ((SearchInstrumentsAdapter) getAdapter()).setFilter(filter);
    }
}
