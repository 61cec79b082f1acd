/*
 * Handles the text dialog's buttons. Only OK copies the field's text into the TextPreference and
 * runs the optional callback; Cancel leaves the stored text unchanged.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextInputListener implements DialogInterface.OnClickListener {

	final TextPreference owner;
	final Runnable callback;
	final EditText input;

	TextInputListener(TextPreference owner, EditText input, Runnable callback) {
		this.owner = owner;
		this.input = input;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the positive button
		if (which == -1) {
			this.owner.setText(this.input.getText().toString());
			if (this.callback != null) {
				this.callback.run();
			}
		}
	}
}
