/*
 * Runs the ActionItem bound to one ItemPairView button each time that button is clicked. It passes
 * along the Runnable supplied when the button was bound.
 */
package com.fenvetro.gft.android.ui.component;

import android.view.View;

import com.fenvetro.gft.android.action.ActionItem;

final class ButtonClickListener implements View.OnClickListener {

	final ActionItem action;
	final Runnable callback;
	final ItemPairView buttonBar;
	
	ButtonClickListener(
			final ItemPairView buttonBar,
			final ActionItem action, final Runnable callback) {
		this.buttonBar = buttonBar;
		this.action = action;
		this.callback = callback;
	} // end constructor
	
	@Override
	public final void onClick(View v) {
		action.execute(callback);
	} // end onClick

} // end ButtonClickListener
