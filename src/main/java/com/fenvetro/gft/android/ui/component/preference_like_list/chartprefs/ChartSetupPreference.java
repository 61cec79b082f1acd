/*
 * A list row that, when tapped, reports itself to the registered removal listener and then runs
 * any callback given. Its title is the summary passed at construction, and it holds no stored
 * value.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.ItemRemovedListener;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;

public final class ChartSetupPreference extends KeyedPreferenceItem {
	
	private String summary;

	public ChartSetupPreference(String key, String summary, Context context) {
		super(key, R.layout.chart_setup_preference_item, context);
		this.summary = summary;
	}

	@Override
	protected final void bindValue(View view) {
		super.bindValue(view);
		// Each bind sets a new listener, replacing whatever listener the view already had, so taps
		// reach this item.
		view.setOnClickListener(new PreferenceClickListener(this));
	}

	@Override
	public final String getValue() {
		return null;
	}

	@Override
	public final void performAction(Runnable callback) {
		ItemRemovedListener listener = getListener();
		if (listener != null) {
			listener.onItemRemoved(this);
		}
		// The callback runs even when no listener is registered; a null callback is skipped.
		if (callback != null) callback.run();
	}

	@Override
	public final String getTitle() {
		return summary;
	}

}
