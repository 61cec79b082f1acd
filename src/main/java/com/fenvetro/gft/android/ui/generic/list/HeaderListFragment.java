/*
 * Sets up a fragment whose layout holds a list, and registers the fragment as its adapter's
 * LoadingCallbacks listener.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvetro.gft.android.ui.generic.GenericFragment;

public abstract class HeaderListFragment extends GenericFragment {

    protected abstract int getListViewId();

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        super.createView(inflater, container);
        ListView listView = (ListView) rootView.findViewById(getListViewId());
        // The list view must already have a GenericListAdapter when it is inflated, which
        // GenericListView's constructor provides.
        GenericListAdapter adapter = (GenericListAdapter) listView.getAdapter();
        adapter.setListener(this);
        return rootView;
    }
}
