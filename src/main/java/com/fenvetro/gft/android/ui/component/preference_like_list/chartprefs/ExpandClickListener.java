/*
 * Click handler on the current-color swatch that opens the palette. It hides the row's main
 * content and shows the secondary content, the reverse of what ColorSelectListener does.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	final ColorPreference owner;
	final View mainContent;
	final View secondaryContent;
	ExpandClickListener(ColorPreference owner, View mainContent,
			View secondaryContent) {
		this.owner = owner;
		this.mainContent = mainContent;
		this.secondaryContent = secondaryContent;
	}
	@Override
	public final void onClick(View v) {
		mainContent.setVisibility(View.GONE);
		secondaryContent.setVisibility(View.VISIBLE);
	}
}
