/*
 * Records the tapped entry's index as the owner's selection, closes the dialog at once, then runs
 * the optional callback.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.DialogInterface;

final class SingleChoiceListener implements DialogInterface.OnClickListener {

	final SingleChoicePreference owner;
	final Runnable callback;

	SingleChoiceListener(SingleChoicePreference owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.selected = which;
		dialog.dismiss();
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
