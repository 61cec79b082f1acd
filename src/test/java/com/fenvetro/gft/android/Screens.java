package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the login and session tests look at and press: the login screen, the dialog on top. */
final class Screens {
	private Screens() {
	}

	/** The login screen as the splash screen starts it. */
	static AuthenticateActivity loginScreen() {
		return Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
	}

	/** Types user and password on the login screen and presses the login button. */
	static void logIn(AuthenticateActivity login, String user, String password) {
		AppDriver.type(login, R.id.login_username_edit, user);
		AppDriver.type(login, R.id.login_password_edit, password);
		AppDriver.click(login, R.id.login_button);
	}

	/** The message of the dialog shown last, or null when none is showing. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : message(dialog);
	}

	static String message(Dialog dialog) {
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE...) of the dialog shown last. */
	static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
