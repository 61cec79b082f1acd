/*
 * Shows the analytics list with a loading indicator and an empty view, driven by cache callbacks.
 * onCompleted shows loading, onUpdated hides it, and onCreated and onChanged do nothing. onRetry
 * and onError switch between the empty view and the list.
 */
package com.fenvetro.gft.android.ui.analytics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.List;

public class AnalyticsFragment extends HeaderListFragment implements Observer {
	private ListView listView;
	private View emptyView;

	@Override
	protected final int getLayoutId() {
		return R.layout.analytics_fragment;
	}
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = super.createView(inflater, container);
		listView = (ListView)rootView.findViewById(R.id.list);
		emptyView = rootView.findViewById(R.id.empty);
		return rootView;
	}
	
	@Override
	protected final int getListViewId() {
		return R.id.list;
	}
	
	@Override
	protected final int getProgressId() {
		return R.id.progress;
	}
	
	@Override
	protected final int getContentId() {
		return R.id.loadingViewId;
	}
	
	@Override
	protected final List getItems() {
		// This screen has no action items.
		return null;
	}
	
	@Override
	public final void onCompleted(CacheEntry entry) {
		showLoading();
   	}

	@Override
	public final void onCreated(CacheEntry entry) {
		// Do nothing
	}
	
	@Override
	public final void onUpdated(CacheEntry entry) {
		hideLoading();
	}
	
	@Override
	public final void onChanged(CacheEntry entry) {
	   	// Do nothing
	}
	
	@Override
	public final void onRetry() {
    	// Both views exist only after createView, so a retry arriving earlier changes nothing.
    	if ((listView != null) && (emptyView != null)) {
    		// A retry shows the empty view and hides the list.
    		emptyView.setVisibility(View.VISIBLE);
    		listView.setVisibility(View.GONE);
    	}
	}
	
	@Override
	public final void onError() {
    	// As in onRetry, nothing changes before createView has found both views.
    	if ((listView != null) && (emptyView != null)) {
    		// An error brings the list back and hides the empty view.
    		listView.setVisibility(View.VISIBLE);
    		emptyView.setVisibility(View.GONE);
    	}
	}
}
