/*
 * Click handler for a palette swatch. It copies the tapped swatch's color into the owning
 * preference, repaints the current-color swatch, and closes the palette by showing the main
 * content again.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

final class ColorSelectListener implements View.OnClickListener {
	final ColorPreference owner;
	final ColorView colorView;
	final View mainContent;
	final View secondaryContent;
	ColorSelectListener(ColorPreference owner, ColorView colorView,
			View mainContent, View secondaryContent) {
		this.owner = owner;
		this.colorView = colorView;
		this.mainContent = mainContent;
		this.secondaryContent = secondaryContent;
	}
	@Override
	public final void onClick(View v) {
		// The clicked view must be a ColorView, or the cast throws.
		owner.selectedColor = ((ColorView)v).getColor();
		colorView.setColor(owner.selectedColor);
		mainContent.setVisibility(View.VISIBLE);
		secondaryContent.setVisibility(View.GONE);
	}
}
