/*
 * Implemented by preview views that a seek bar row updates with its current integer value.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

public interface ValueTarget {

	void setValue(int value);
	
}
