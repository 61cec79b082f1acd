/*
 * Drives the login screen end to end against the server that the AppDriver rule runs. Most tests
 * open the screen, submit a user name and password, wait for the dialog, toast or started activity
 * the app produces, and then ask the server through loggedInBy how the user's session stands. The
 * no-connection tests point the first server entry at a loopback port that refuses the call or
 * never answers. The helpers at the end tap a link span, open the change-password form the app
 * offers, and fill that form in.
 */
package com.fenvetro.gft.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.dialogText;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.logIn;
import static com.fenvetro.gft.android.AppDriver.loginScreen;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.started;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.gft.android.ui.auth.ChangePasswordFragment;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.LoginModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The exact dialog text for a refused login; the waits compare against it with equals, so any
	 * other wording never matches.
	 */
	private static final String REFUSED = "Invalid user name or password";
	/**
	 * JUnit builds a new LoginTest for every test method, so each test gets its own AppDriver and
	 * the rule wraps each test separately.
	 */
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	@Test
	public void goodPasswordOpensTheMainScreen() {
		DealBookActivity main = driver.login("demo", "demo123");
		// These values are read from models bound to the app's connection, so they show the login
		// response reached the app and not only that the screen changed.
		assertEquals(2, AccountsModel.obtain(driver.app.getConnection()).notifyChange().getAccounts().size());
		assertEquals("demo", LoginModel.obtain(driver.app.getConnection()).notifyChange().getRequest().getLogin());
		// loggedInBy reports "socket" after this app's login, "elsewhere" after loginElsewhere,
		// and null when the user has no session.
		assertEquals("socket", driver.server.loggedInBy("demo"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldShowsTheServersErrorAndStaysOnLogin() {
		AuthenticateActivity login = loginScreen();
		logIn(login, "demo", "wrong");
		waitUntil("the server's error", () -> REFUSED.equals(dialogText()));
		// The error dialog is dismissed before the next attempt; otherwise dialogText could still
		// show the old error and the next wait would pass at once.
		press(BUTTON_POSITIVE);
		// an empty field goes to the server like any other
		logIn(login, "demo", "");
		waitUntil("the server's error", () -> REFUSED.equals(dialogText()));
		press(BUTTON_POSITIVE);
		// Two refused attempts leave no started activity and no session on the server, and the
		// right password still works afterwards from the same screen.
		assertNull(started(login));
		assertNull(driver.server.loggedInBy("demo"));

		logIn(login, "demo", "demo123");
		waitUntil("the main screen", () -> started(login) != null);
		assertEquals("socket", driver.server.loggedInBy("demo"));
	}

	@Test
	public void directorThatDoesNotAnswerGivesNoConnection() throws Exception {
		int port;
		// Binding port 0 gets a free loopback port, and closing the socket straight away leaves
		// nothing listening there, so connections to it are refused.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		List<ServerInfo> servers = driver.app.getDataStore().getServers(true);
		// Only entry 0's address is replaced and its name is kept. The test relies on the login
		// using that first entry, the only one the spinner lists outside debug mode.
		servers.set(0, new ServerInfo(servers.get(0).getName(), "http://127.0.0.1:" + port + "/director", false));
		AuthenticateActivity login = loginScreen();
		logIn(login, "demo", "demo123");
		// A refused director ends in a toast rather than a dialog, and the screen stays open for
		// another try.
		waitUntil("the toast", () -> login.getString(R.string.authenticate_no_connection).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginScreenLeftWhileTheServerInfoIsFetched() throws Exception {
		// AsyncTask's shared pool is a ThreadPoolExecutor. The completed-task count taken here
		// later shows when the server-info fetch started by logIn has ended.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = tasks.getCompletedTaskCount();
		// a director that takes the call and fails it only once the screen is gone
		try (ServerSocket director = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// This socket has a backlog of 1 and never accepts, so the call is queued but gets no
			// answer until the socket closes when the try block ends.
			List<ServerInfo> servers = driver.app.getDataStore().getServers(true);
			servers.set(0, new ServerInfo(servers.get(0).getName(), "http://127.0.0.1:" + director.getLocalPort() + "/director", false));
			ActivityController<AuthenticateActivity> screen = Robolectric.buildActivity(AuthenticateActivity.class).setup();
			logIn(screen.get(), "demo", "demo123");
			// The screen is paused, stopped and destroyed while the fetch still waits; the socket
			// closes after this, so the fetch fails only once the screen is gone.
			screen.pause().stop().destroy();
		}
		// Once the count rises, the fetch has finished; idle is called before the check so
		// anything it posted to the main thread can run.
		waitUntil("the server info", () -> tasks.getCompletedTaskCount() > done);
		idle();
		// No toast at all means the failure was not reported on the destroyed screen.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forceLoginWhenLoggedInElsewhere() {
		// The user already holds a session elsewhere, so the login asks whether to force it.
		driver.server.loginElsewhere("demo");
		AuthenticateActivity login = loginScreen();
		String force = login.getString(R.string.authenticate_force);
		logIn(login, "demo", "demo123");
		waitUntil("the force-login question", () -> force.equals(dialogText()));
		// Declining keeps the other session, and no new one opens.
		press(BUTTON_NEGATIVE);
		assertEquals("elsewhere", driver.server.loggedInBy("demo"));

		// A second attempt on the same screen, this time accepting the question.
		logIn(login, "demo", "demo123");
		waitUntil("the force-login question", () -> force.equals(dialogText()));
		press(BUTTON_POSITIVE);
		waitUntil("the main screen", () -> started(login) != null);
		assertEquals(DealBookActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals("socket", driver.server.loggedInBy("demo"));
	}

	@Test
	public void changePasswordWhenTheServerRequiresIt() {
		AuthenticateActivity login = changePasswordForm();
		fill(login, "changeme", "fresh1", "fresh1");
		waitUntil("the main screen", () -> started(login) != null);
		assertEquals(DealBookActivity.class.getName(), started(login).getComponent().getClassName());
		// The login screen finishes itself once it has started the main screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void changePasswordFormErrors() {
		AuthenticateActivity login = changePasswordForm();
		// An empty confirmation and a mismatch are caught by the form without a server call, so
		// these dialogs are checked at once; only the wrong old password needs a wait for the
		// server's answer.
		fill(login, "changeme", "fresh1", "");
		assertEquals(login.getString(R.string.change_password_empty), dialogText());
		press(BUTTON_POSITIVE);
		fill(login, "changeme", "fresh1", "fresh2");
		assertEquals(login.getString(R.string.change_password_dont_match), dialogText());
		press(BUTTON_POSITIVE);
		fill(login, "wrong", "fresh1", "fresh1");
		waitUntil("the server's error", () -> "The old password is wrong".equals(dialogText()));
		assertNull(started(login));
	}

	@Test
	public void updateAndFxoNoticesFromTheLoginResponse() {
		// With ("9.0", null) the login still goes through and the update is only offered. With
		// ("9.0", "9.0") in versionNoLongerSupportedOffersTheUpdate the login is stopped.
		driver.server.setVersions("9.0", null);
		AuthenticateActivity login = loginScreen();
		// The options user is chosen because its login also brings the FX options notice.
		logIn(login, "options", "options123");
		waitUntil("the main screen", () -> started(login) != null);
		// The main screen is built from the intent the login started, as the system would build
		// it.
		DealBookActivity main = Robolectric.buildActivity(DealBookActivity.class, started(login)).setup().get();
		// The shown dialogs are taken before anything is pressed, so the FX options notice can be
		// found as the second-to-last entry.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// the FX options notice, then the update notice on top
		assertEquals(main.getString(R.string.authenticate_update), dialogText());
		press(BUTTON_POSITIVE);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The update link must point at the loopback server; any port is accepted.
		assertTrue(browser.getDataString(), browser.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/update"));

		Dialog fxo = shown.get(shown.size() - 2);
		assertTrue(message(fxo).startsWith("FX options"));
		press((AlertDialog) fxo, BUTTON_POSITIVE);
		// Accepting the FX notice stores fxo.confirmation as true.
		assertTrue(driver.app.getSettings().getPrefs().getBoolean("fxo.confirmation", false));
		// from now on only the update notice
		int before = ShadowDialog.getShownDialogs().size();
		// A second main screen from the same intent adds exactly one dialog, so the stored
		// confirmation keeps the FX notice from showing again.
		Robolectric.buildActivity(DealBookActivity.class, started(login)).setup();
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(main.getString(R.string.authenticate_update), dialogText());
	}

	@Test
	public void versionNoLongerSupportedOffersTheUpdate() {
		driver.server.setVersions("9.0", "9.0");
		AuthenticateActivity login = loginScreen();
		logIn(login, "demo", "demo123");
		String notSupported = login.getString(R.string.authenticate_update_version_not_supported);
		waitUntil("the update question", () -> notSupported.equals(dialogText()));
		press(BUTTON_POSITIVE);
		Intent browser = started(login);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString(), browser.getDataString().endsWith("/update"));
		// Accepting the update leaves the app: the login screen finishes, and the server holds no
		// session for the user.
		assertTrue(login.isFinishing());
		assertNull(driver.server.loggedInBy("demo"));
	}

	@Test
	public void hiddenDebugServerList() {
		AuthenticateActivity login = loginScreen();
		Spinner servers = (Spinner) login.findViewById(R.id.server_spinner);
		assertEquals(1, servers.getCount());
		// An empty user name with the password "debug" toggles debug mode instead of logging in;
		// the same input a second time turns it off again.
		logIn(login, "", "debug");
		assertEquals("Debug mode enabled", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((Spinner) login.findViewById(R.id.server_spinner)).getCount());
		// The spinner reference taken before the toggle sees the new entry, so the same spinner's
		// list changes in place.
		assertEquals("Local (debug)", servers.getItemAtPosition(1).toString());
		logIn(login, "", "debug");
		assertEquals("Debug mode disabled", ShadowToast.getTextOfLatestToast());
		assertEquals(1, servers.getCount());
		assertNull(started(login));
	}

	@Test
	public void openAccountAndForgotPasswordLinksOpenTheirUrls() {
		AuthenticateActivity login = loginScreen();
		// The expected addresses are the app's own settings properties, so the test follows
		// whatever those properties hold.
		assertEquals(driver.app.getSettings().getProperty("web.url.open.account"), follow(login, R.id.openAccount));
		assertEquals(driver.app.getSettings().getProperty("web.url.forgot.password"), follow(login, R.id.forgotPassword));
	}

	/** Clicks the link in the text view as a tap on it does; returns the address opened. */
	private static String follow(AuthenticateActivity login, int id) {
		TextView link = (TextView) login.findViewById(id);
		Spanned text = (Spanned) link.getText();
		// The link text must be a Spanned with at least one ClickableSpan; only the first span is
		// clicked.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
		// getNextStartedActivity takes the intent off the queue, so each call to follow sees only
		// its own link's intent.
		Intent browser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser.getDataString();
	}

	/** Logs in as the user who must change the password and opens the form the app offers. */
	private AuthenticateActivity changePasswordForm() {
		AuthenticateActivity login = loginScreen();
		logIn(login, "newbie", "changeme");
		String question = login.getString(R.string.authenticate_change_password);
		waitUntil("the change-password question", () -> question.equals(dialogText()));
		press(BUTTON_POSITIVE);
		Fragment form = login.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// If another fragment is showing, it is named in the failure message.
		assertTrue(String.valueOf(form), form instanceof ChangePasswordFragment);
		return login;
	}

	/**
	 * Fills in the old, new and confirmation fields and taps Done; callers check the result,
	 * whether that is a dialog straight away or a screen change later.
	 */
	private static void fill(AuthenticateActivity login, String old, String fresh, String confirm) {
		type(login, R.id.change_password_old, old);
		type(login, R.id.change_password_new, fresh);
		type(login, R.id.change_password_confirm, confirm);
		click(login, R.id.btnDone);
	}
}
