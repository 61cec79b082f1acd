package com.fenvetro.gft.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Year;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsCopyrightThenTheLoginScreen() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		TextView copyright = splash.get().findViewById(R.id.copyrightText);
		assertTrue(copyright.getText().toString().contains("2012-" + Year.now().getValue()));

		// Two seconds of idling let the splash delay run out, after which the splash must have
		// started the login screen and be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(AuthenticateActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		AuthenticateActivity login = Robolectric.buildActivity(AuthenticateActivity.class, next).setup().get();
		AppDriver.idle();
		Spinner servers = (Spinner) login.findViewById(R.id.server_spinner);
		// The server list is expected to hold a single entry, the local one, already selected.
		assertEquals(1, servers.getCount());
		assertEquals(login.getString(R.string.server_local), servers.getSelectedItem().toString());
		assertNotNull((EditText) login.findViewById(R.id.login_username_edit));
		assertNotNull((EditText) login.findViewById(R.id.login_password_edit));
	}

	@Test
	public void splashLeftBeforeTheDelayMovesOnOnlyOnceBack() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash is paused one second into its delay, and two more seconds while paused must
		// start nothing. After resuming, a full two seconds are waited. The second read returns
		// null because getNextStartedActivity consumes the intent it returns, which shows the
		// login screen was started only once.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		splash.pause();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(AuthenticateActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void licenceAgreementOnFirstStart() {
		AuthenticateActivity login = firstStart();
		String eula = login.getString(R.string.eula_text);
		assertEquals(eula, AppDriver.dialogText());
		AppDriver.press(DialogInterface.BUTTON_POSITIVE);
		// Agreeing is stored under agreement.confirmed and leaves the login screen open.
		assertTrue(app().getSettings().getPrefs().getBoolean("agreement.confirmed", false));
		assertFalse(login.isFinishing());
		// not asked again
		Robolectric.buildActivity(AuthenticateActivity.class).setup();
		// A second login screen is built, and no dialog still showing may carry the licence text,
		// so the stored agreement is what stops the question.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing() && eula.equals(AppDriver.message(dialog)));
	}

	@Test
	public void licenceDisagreeLeaves() {
		AuthenticateActivity login = firstStart();
		AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(login.isFinishing());
		// Disagreeing closes the login screen and stores no agreement.
		assertFalse(app().getSettings().getPrefs().getBoolean("agreement.confirmed", false));
	}

	@Test
	public void regionChoiceIsStoredAndSentInTheLoginRequest() throws Exception {
		AppDriver driver = new AppDriver();
		try {
			AuthenticateActivity login = firstStart();
			AppDriver.press(DialogInterface.BUTTON_POSITIVE);
			AlertDialog regions = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
			assertEquals(login.getString(R.string.regions_title), shadowOf(regions).getTitle().toString());
			// Item 3 of the region list stores EUROPE under region, and after login the server
			// reports the same region for demo.
			shadowOf(regions).clickOnItem(3);
			assertEquals("EUROPE", app().getSettings().getPrefs().getString("region", null));

			AppDriver.logIn(login, "demo", "demo123");
			AppDriver.waitUntil("the main screen", () -> AppDriver.started(login) != null);
			assertEquals("EUROPE", driver.server.regionOf("demo"));
		} finally {
			driver.stop();
		}
	}

	/** From the splash screen to the login screen, with nothing stored yet. */
	private static AuthenticateActivity firstStart() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// The login screen is built from the intent the splash started, as the app would build it.
		return Robolectric.buildActivity(AuthenticateActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	private static DealBookApplication app() {
		return (DealBookApplication) RuntimeEnvironment.getApplication();
	}
}
