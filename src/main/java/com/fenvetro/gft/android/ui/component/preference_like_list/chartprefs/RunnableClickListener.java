/*
 * Click handler that calls the selection item's performAction with a fixed callback; the selection
 * row supplies a callback that rebinds its own view.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

final class RunnableClickListener implements View.OnClickListener {
	final SelectionPreference owner;
	final Runnable action;

	RunnableClickListener(SelectionPreference owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		owner.performAction(action);
	}
}
