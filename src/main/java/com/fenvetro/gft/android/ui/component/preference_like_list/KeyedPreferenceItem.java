/*
 * Adds a key, which may be null, to a list item; the layout choice is passed straight through to
 * PreferenceItem.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.Context;

public abstract class KeyedPreferenceItem extends PreferenceItem {

	private String key;

	public KeyedPreferenceItem(String key, int layout, Context context) {
		super(layout, context);
		this.key = key;
	}

	public KeyedPreferenceItem(String key, Context context) {
		super(context);
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
}
