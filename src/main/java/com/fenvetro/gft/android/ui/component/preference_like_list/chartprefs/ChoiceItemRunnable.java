/*
 * A Runnable that rebinds one row view to its selection item, passed as the callback of that
 * item's action.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;

final class ChoiceItemRunnable implements Runnable {
	final SelectionPreference owner;
	final View view;

	ChoiceItemRunnable(SelectionPreference owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		owner.bindValue(view);
	}
	
}
