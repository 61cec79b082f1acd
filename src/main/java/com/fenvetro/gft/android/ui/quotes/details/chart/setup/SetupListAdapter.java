/*
 * Adapter for the setup screens that shows a replaceable list of PreferenceItem objects. Each item
 * builds or reuses its own row view. setItems swaps in the whole list and notifies the list view,
 * and each item's id is its position.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;

import java.util.ArrayList;
import java.util.List;

public final class SetupListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setItems.
     */
    private List items = new ArrayList(0);
    private final LayoutInflater inflater;

    public SetupListAdapter (Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the stored list itself; changes made through it are seen by the adapter but send no
     * change notice.
     */
    public final List getItems() {
        return items;
    }

    public final void setItems (List items) {
        // The list is stored as given rather than copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Every element must be a PreferenceItem; the item builds its row from the recycled view
        // using the shared inflater.
        return ((PreferenceItem)items.get(position)).getView(view, inflater);
    }
}
