/*
 * Remove-button handler for a level row. It reports the owning item to the listener fetched at
 * click time and does nothing if none is registered; unlike the chart setup action, it runs no
 * callback.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

import com.fenvetro.gft.android.ui.component.preference_like_list.ItemRemovedListener;

final class RemoveClickListener implements View.OnClickListener {
	final FiboLevelPreference owner;

	RemoveClickListener(FiboLevelPreference owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		ItemRemovedListener listener = owner.getListener();
		if (listener != null) {
			listener.onItemRemoved(owner);
		}
	}
}
