/*
 * Callback invoked after an item, such as a deleted indicator, has been removed.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

public interface ItemRemovedListener {

	void onItemRemoved(PreferenceItem item);
}
