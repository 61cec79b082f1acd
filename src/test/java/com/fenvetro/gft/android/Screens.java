package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetro.screens.AccountsModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

	/**
	 * Logs in as AppDriver.login does and, as the system does once the main screen runs, ends the
	 * login screen, which finished itself (so it no longer listens to the session).
	 */
	static DealBookActivity mainScreen(AppDriver driver, String user, String password) {
		ActivityController<AuthenticateActivity> controller = Robolectric.buildActivity(AuthenticateActivity.class).setup();
		AuthenticateActivity login = controller.get();
		logIn(login, user, password);
		AppDriver.waitUntil("the main screen", () -> AppDriver.started(login) != null);
		DealBookActivity main = Robolectric.buildActivity(DealBookActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		controller.pause().stop().destroy();
		AppDriver.waitUntil("the accounts", () -> !AccountsModel.obtain(driver.app.getConnection()).notifyChange().getAccounts().isEmpty());
		return main;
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
