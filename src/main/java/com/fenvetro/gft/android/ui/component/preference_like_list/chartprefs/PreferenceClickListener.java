/*
 * Click handler that runs a chart setup item's action with no callback, which reports the item to
 * its removal listener.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

final class PreferenceClickListener implements View.OnClickListener {
	final ChartSetupPreference preference;

	PreferenceClickListener(ChartSetupPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(View v) {
		preference.performAction(null);
	}
}
