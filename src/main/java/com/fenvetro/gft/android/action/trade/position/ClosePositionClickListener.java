/*
 * Receives both buttons of the close confirmation dialog and calls performClose with the stored
 * callback only for yes, so no leaves the position and the callback untouched.
 */
package com.fenvetro.gft.android.action.trade.position;

import android.content.DialogInterface;

final class ClosePositionClickListener implements DialogInterface.OnClickListener {

	final ClosePositionAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	ClosePositionClickListener(ClosePositionAction owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		if (button == DialogInterface.BUTTON_POSITIVE) {
			this.owner.performClose(this.callback);
		}
	}

}
