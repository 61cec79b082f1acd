/*
 * Runs the close on the owning action with the stored callback for any click; it is attached only
 * to the confirmation dialog's yes button, and that dialog's no button has no listener.
 */
package com.fenvetro.gft.android.action.trade.position;

import android.content.DialogInterface;

/**
 * Confirmation listener for the {@link CloseByPositionAction} action.
 * 
 */
final class CloseByPositionCallback implements DialogInterface.OnClickListener {

	final CloseByPositionAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	CloseByPositionCallback(CloseByPositionAction owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.performClose(this.callback);
	}
}
