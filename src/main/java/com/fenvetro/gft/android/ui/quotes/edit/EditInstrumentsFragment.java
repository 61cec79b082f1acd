/*
 * Hosts the reorderable instrument list on the edit screen and ties row selection to an action
 * mode. createView picks up the list's adapter and registers this fragment as its selection
 * listener, so each checkbox change reaches onSelectionChanged. That method starts an
 * EditActionModeCallback mode or refreshes the current one. The fields listView, adapter and
 * actionMode are shared with that callback, which sets and clears actionMode. onResume and onPause
 * attach and detach the fragment as the session's subscription listener, and pausing also finishes
 * any open action mode.
 */
package com.fenvetro.gft.android.ui.quotes.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.ActionMode;
import com.commonsware.cwac.tlv.TouchListView;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.quotes.AddSymbolMenuItem;
import com.fenvetro.gft.android.action.quotes.ConfirmSymbolsAction;
import com.fenvetro.gft.android.action.quotes.MaxSymbolsAction;
import com.fenvetro.gft.android.subscription.SubscriptionListener;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing the list of quote instruments: the list can be reordered
 * via drag and drop, and selected instruments can be removed in an action mode.
 */
public final class EditInstrumentsFragment extends PairedItemFragment implements SubscriptionListener, SelectionListener {

    /** the view for the buttons */
    private ItemPairView doneCancelButtons;
    /** the list view */
    TouchListView listView;
    /** the list's adapter */
    EditInstrumentsAdapter adapter;
    /** the current action mode */
    ActionMode actionMode;

    private View emptyView;

    @Override
    protected final int getLayoutId() {
        return R.layout.edit_instruments;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createView(inflater, container);

        doneCancelButtons = new ItemPairView(view.findViewById(R.id.doneCancelButtons));

        listView = (TouchListView) view.findViewById(R.id.quotes_manage_main_list_view);
        // The cast requires the layout's list to already carry an EditInstrumentsAdapter, as
        // EditInstrumentsListView sets one up in its constructor.
        adapter = (EditInstrumentsAdapter) listView.getAdapter();

        emptyView = view.findViewById(R.id.quotes_not_found);
        listView.setEmptyView(emptyView);
        adapter.setSelectionListener(this);
        return view;
    }

    @Override
    protected final List getItems() {
        // The base fragment receives the three actions in this order; the initial capacity of 2 is
        // only a sizing hint for the ArrayList.
        List actions = new ArrayList(2);

        actions.add(new MaxSymbolsAction(getApp().getSessionData(), ((DealBookActivity) getActivity()).getFragmentStack()));
        actions.add(new ConfirmSymbolsAction(getApp().getSessionData(), ((DealBookActivity) getActivity()).getFragmentStack()));
        // Add symbols
        actions.add(new AddSymbolMenuItem((DealBookActivity) getActivity()));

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
        return doneCancelButtons;
    }

    @Override
    public final void onSubscriptionChanged() {
        // Reached only while the fragment is resumed, since onResume registers it with the session
        // data and onPause removes it.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onSelectionChanged() {
        // start action mode if none is active yet
        if (actionMode == null) {
            getSherlockActivity().startActionMode(new EditActionModeCallback(this, (byte) 0));
        }
        // If the callback's onCreateActionMode has run, actionMode is set, and invalidating it
        // makes onPrepareActionMode update the title and the visibility of the remove item.
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Drops the adapter's reference to this fragment, so later checkbox changes no longer
            // call into it.
            adapter.setSelectionListener(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // no more updates
        getApp().getSessionData().setListener((SubscriptionListener) null);
        if (actionMode != null) {
            // Finishing runs onDestroyActionMode, which turns selection off, clears the selected
            // rows and restores the drop listener.
            actionMode.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getApp().getSessionData().setListener(this);
    }
}
