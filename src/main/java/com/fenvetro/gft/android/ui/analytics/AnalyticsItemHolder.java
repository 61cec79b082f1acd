/*
 * Binds one analytics row by putting the news feed's name into the standard text1 view of the row
 * layout that the adapter inflates.
 */
package com.fenvetro.gft.android.ui.analytics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.NewsFeed;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

final class AnalyticsItemHolder extends ItemBinder {
	private TextView textView;
	final AnalyticsListAdapter adapter;

	public AnalyticsItemHolder(AnalyticsListAdapter adapter, Context context, View itemView) {
		super(context);
		this.adapter = adapter;
		this.textView = (TextView) itemView.findViewById(android.R.id.text1);
	}

	@Override
	public final void bind(Object obj) {
		// Each item must be a NewsFeed, or the cast fails.
		NewsFeed newsFeed = (NewsFeed) obj;
		textView.setText(newsFeed.getName());
	}
}
