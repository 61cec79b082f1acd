/*
 * Backs the report settings ListView with a plain list of PreferenceItem objects and lets each
 * item build its own row view. Every position up to the current count gets its own view type, so
 * the list never recycles one row's view for a different row.
 */
package com.fenvetro.gft.android.ui.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;

import java.util.ArrayList;
import java.util.List;

public final class ReportListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List items = new ArrayList(0);
	private int viewTypeCount;
	
	public ReportListAdapter(final Context ctx) {
		inflater = LayoutInflater.from(ctx);
	} // end constructor

	public final List getItems() {
		return this.items;
	} // end getItems
	
	/**
	 * Stores the given list itself rather than a copy, then notifies observers so the ListView
	 * redraws.
	 */
	public final void setItems(final List items) {
		this.items = items;
		notifyDataSetChanged();
	} // end setItems
	
	@Override
	public final int getCount() {
		return items.size();
	} // end getCount

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	} // end getItem

	@Override
	public final long getItemId(final int position) {
		return position;
	} // end getItemId
	
	/**
	 * Relies on viewTypeCount set by getViewTypeCount. With 4 items the types are 0 to 3, and any
	 * higher position would share type 3.
	 */
	@Override
	public final int getItemViewType(final int position) {
        return Math.min(position, viewTypeCount - 1);
    } // end getItemViewType

	@Override
	public final View getView(final int position, final View view, final ViewGroup parent) {
	    // Every stored element must be a PreferenceItem or this cast fails.
	    return ((PreferenceItem) items.get(position)).getView(view, inflater);
	} // end getView
	
	@Override
    public final int getViewTypeCount() {
        // Never below 1, because a ListView needs at least one view type even when the list is
        // empty.
        viewTypeCount = Math.max(getCount(), 1);
        return viewTypeCount;
    } // end getViewTypeCount

} // end ReportListAdapter
