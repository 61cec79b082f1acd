package com.fenvetro.gft.android.ui.order;

/**
 * Callback for a checked-state change; LegEditor turns it into a direction.
 */
public interface ToggleListener {
	void onToggled(boolean isChecked);
}
