/*
 * Loads the analytics list through UsRepModel. createTask obtains the model and applies a request
 * to it, and buildModel later reads the analytics list and the analytics token from the model's
 * response. The token is kept as the title that AnalyticsListView passes to WebTokenAction.
 */
package com.fenvetro.gft.android.ui.analytics;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.UsRepRequest;
import com.fenvetro.screens.UsRepModel;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;

public final class AnalyticsListAdapter extends LoadableListAdapter {
	private String title;
	
	public AnalyticsListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	protected final ItemBinder createHolder(View itemView) {
		return new AnalyticsItemHolder(this, getContext(), itemView);
	}

	@Override
	protected final SectionedList buildModel(CacheEntry entry) {
		UsRepModel model = (UsRepModel)entry;
		final MarshalList usReps = model.notifyChange().getAnalytics();
		// The title stays null until the first buildModel call.
		title = model.notifyChange().getAnalyticsToken();
		return new ValueSectionIndex(usReps);
	}

	@Override
	protected final CacheEntry createTask() {
		UsRepModel model = UsRepModel.obtain(getApp().getConnection());
		// The request from needsNotify gets its dummy field set before it is applied back to the
		// same model. That model is then returned as the task to watch.
		UsRepRequest request = model.needsNotify();
		request.setDummy("a");
		model.applyResponse(request);
		return model;
	}

	public final String getTitle() {
		return title;
	}

}
