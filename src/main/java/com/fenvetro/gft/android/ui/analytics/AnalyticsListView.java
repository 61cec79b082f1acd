/*
 * List view that lazily creates one AnalyticsListAdapter and opens the feed passed to setHeader
 * through WebTokenAction.
 */
package com.fenvetro.gft.android.ui.analytics;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.NewsFeed;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.webauth.WebTokenAction;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class AnalyticsListView extends GenericListView {

	private AnalyticsListAdapter adapter;

	public AnalyticsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final GenericListAdapter createAdapter() {
		// The adapter is created once and reused, so setHeader reads the title from the same
		// adapter that loaded the data.
		if (adapter == null) {
			adapter = new AnalyticsListAdapter(getContext());
		}
		return adapter;
	}
	
    @Override
    protected final void setHeader(Object object) {
    	NewsFeed newsFeed = (NewsFeed)object;
    	
		// The context must be a DealBookActivity, and the adapter must already exist. The title is
		// null if no data has been loaded yet.
		WebTokenAction webTokenAction = new WebTokenAction(
				newsFeed, adapter.getTitle(), (DealBookActivity)getContext());
		webTokenAction.perform(null);
    }
}
