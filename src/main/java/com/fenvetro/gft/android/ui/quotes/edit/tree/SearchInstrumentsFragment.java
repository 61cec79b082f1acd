/*
 * Search screen where typed text filters the instrument list and tapping a category expands,
 * collapses or loads it. createView wires the search field to SearchTextWatcher and
 * SearchEditorActionListener, takes the adapter from the results list view, applies the current
 * text and attaches TreeItemClickListener. These helpers reach back through the package-visible
 * fields resultsView, searchEditText and adapter. While resumed, the fragment observes the
 * category and instruments models and listens to the session data; onPause detaches it from all
 * three.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.screens.InstrumentTreeModel;
import com.fenvetro.screens.InstrumentsModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.quotes.AddSymbolAction;
import com.fenvetro.gft.android.action.quotes.SaveSymbolsAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.subscription.SubscriptionListener;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.SearchEditText;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for searching instruments and browsing the instrument category tree.
 *
 */
public final class SearchInstrumentsFragment extends PairedItemFragment implements SubscriptionListener, Observer {

    /** instrument category tree subscription */
    private InstrumentTreeModel treeModel;
    /** instrument search subscription */
    private InstrumentsModel instrumentsModel;
    /** list of found instruments and categories */
    SearchInstrumentsListView resultsView;
    /** view shown when nothing is found */
    private View emptyView;
    /** search pattern input */
    SearchEditText searchEditText;
    /** save and cancel buttons holder for the view */
    private ItemPairView buttonBar;
    /** the list's adapter */
    SearchInstrumentsAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.search_instruments_list;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = super.createView(inflater, container);

        searchEditText = (SearchEditText) view.findViewById(R.id.quotes_manage_edit_text);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        resultsView = (SearchInstrumentsListView) view.findViewById(R.id.quotes_edit_search_result);
        // createAdapter builds its adapter once and returns that same instance on later calls.
        adapter = (SearchInstrumentsAdapter) resultsView.createAdapter();
        // apply the current search text
        resultsView.setFilter(searchEditText.getText().toString());
        ((GenericListAdapter) resultsView.getAdapter()).setListener(this);
        resultsView.setOnItemClickListener(new TreeItemClickListener(this));

        emptyView = container.findViewById(R.id.quotes_not_found);

        buttonBar = new ItemPairView(view.findViewById(R.id.doneCancelButtons));
        return view;
    }

    @Override
    protected final List getItems() {
        // The base fragment receives the add action first and the save action second.
        final FragmentStack fragmentStack = ((DealBookActivity) getActivity()).getFragmentStack();
        List actions = new ArrayList(2);
        // add instruments action
        actions.add(new AddSymbolAction(fragmentStack, getApp().getSessionData(), getActivity()));
        // save symbols action
        actions.add(new SaveSymbolsAction(fragmentStack, getApp().getSessionData()));
        return actions;
    }

    @Override
    protected final int getContentId() {
        return R.id.quotes_edit_loading_view;
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    protected final ItemPairView getComponent() {
        return buttonBar;
    }

    @Override
    public final void onCreated(CacheEntry entry) {
    }

    @Override
    public final void onSubscriptionChanged() {
        // Reached only between onResume and onPause, which register and clear this fragment as the
        // session's listener.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onChanged(CacheEntry entry) {
        // resultsView and adapter are both set in createView, so this check also keeps adapter
        // from being used before the view exists.
        if (resultsView != null) {
            // rebuild adapter items
            adapter.rebuildItems();
            // hide progress
            hideLoading();
        }
    }

    @Override
    public final void onCompleted(CacheEntry entry) {
        // Only the instruments model shows the progress indicator; onChanged hides it after
        // rebuilding the rows.
        if (entry == instrumentsModel) {
            showLoading();
        }
    }

    @Override
    public final void onRetry() {
        // Swaps the list out for the empty view; onError does the reverse.
        resultsView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onUpdated(CacheEntry entry) {
    }

    @Override
    public final void onError() {
        emptyView.setVisibility(View.GONE);
        resultsView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The models are first obtained in onResume, hence the null checks.
        if (treeModel != null) {
            treeModel.removeObserver(this);
        }
        if (instrumentsModel != null) {
            instrumentsModel.removeObserver(this);
        }

        // no more updates
        getApp().getSessionData().setListener((SubscriptionListener) null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The models are obtained again on each resume, and observing restarts after onPause
        // removed it.
        treeModel = InstrumentTreeModel.obtain(getApp().getConnection());
        treeModel.addObserver(this);
        instrumentsModel = InstrumentsModel.obtain(getApp().getConnection());
        instrumentsModel.addObserver(this);

        getApp().getSessionData().setListener(this);
    }
}
