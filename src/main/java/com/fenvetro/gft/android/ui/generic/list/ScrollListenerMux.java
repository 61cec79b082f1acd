/*
 * Sends each scroll event first to the list's adapter and then to the listener set from outside,
 * if there is one.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.widget.AbsListView;

final class ScrollListenerMux implements AbsListView.OnScrollListener {

	AbsListView.OnScrollListener delegate;
	final GenericListView owner;

	ScrollListenerMux(GenericListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// adapter2 is set in the GenericListView constructor before this forwarder is installed,
		// so it is not null here.
		owner.adapter2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (delegate != null) {
			delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.adapter2.onScrollStateChanged(view, scrollState);
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState);
		}
	}
}
