/*
 * Drives the logged-in main screen through each way a session ends or survives: a confirmed
 * logout, exit by back, a reopened main screen with no session, a stopped server, and outages of
 * the socket gateway. JUnit makes a fresh instance for each test, so the driver rule and the demo
 * login in the field initializers run again, and every test starts on the main screen. Steps that
 * complete later are checked with waitUntil, which takes a label and a condition; anything
 * expected at once is asserted directly.
 */
package com.fenvetro.gft.android;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvetro.gft.android.AppDriver.dialogText;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.started;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvetro.gft.android.net.TransportCallbacks;
import com.fenvetro.screens.AccountsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The session behind the main screen: logout, exit, and a connection that goes. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void logoutFromTheMenuEndsTheSessionAndReturnsToLogin() {
		shadowOf(main).clickMenuItem(R.id.logout);
		// The logout item does not act by itself: it first shows the confirmation, and only the
		// positive button goes on.
		assertEquals(main.getString(R.string.logout_confirmation), dialogText());
		press(BUTTON_POSITIVE);
		waitUntil("the login screen", () -> started(main) != null);
		assertEquals(AuthenticateActivity.class.getName(), started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Logout is checked on both sides: the server no longer lists a login for demo, and no
		// notification is left posted.
		assertNull(driver.server.loggedInBy("demo"));
		NotificationManager notifications = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void mainScreenOpenedWithoutASessionSaysTheConnectionIsLostAndCloses() {
		shadowOf(main).clickMenuItem(R.id.logout);
		press(BUTTON_POSITIVE);
		waitUntil("the login screen", () -> started(main) != null);
		// opened again from the recent screens
		DealBookActivity again = Robolectric.buildActivity(DealBookActivity.class).setup().get();
		idle();
		// With no session, the rebuilt screen is expected to report the lost connection in a toast
		// and finish instead of showing data.
		assertEquals(again.getString(R.string.connection_lost), ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
	}

	@Test
	public void backAtTheRootExitsAfterLoggingOut() {
		// At the root, back asks to exit; confirming finishes the screen and also logs out, which
		// the two waits check at the server and in the session monitor.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_confirmation), dialogText());
		press(BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		waitUntil("the logout at the server", () -> driver.server.loggedInBy("demo") == null);
		waitUntil("the session's end", () -> driver.app.getSessionMonitor().getState() == ConnectionState.DISCONNECTED);
		// Unlike logout, exit starts no other screen, not even the login one.
		assertNull(started(main));
	}

	@Test
	public void lostConnectionShowsItsDialogWhoseButtonReturnsToLogin() {
		driver.server.stop();
		String lost = main.getString(R.string.connection_lost);
		waitUntil("the connection-lost dialog", () -> lost.equals(dialogText()));
		// A stopped server is expected to leave the monitor in NO_CONNECTION, not the DISCONNECTED
		// state that exit reaches.
		assertEquals(ConnectionState.NO_CONNECTION, driver.app.getSessionMonitor().getState());
		press(BUTTON_POSITIVE);
		Intent next = started(main);
		assertEquals(AuthenticateActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void socketFailuresFallBackToTheHttpGateway() throws Exception {
		// loggedInBy names the gateway the session uses. Turning the socket gateway off must move
		// the session to HTTP with no dialog, with the main screen still open and the two accounts
		// loaded again.
		assertEquals("socket", driver.server.loggedInBy("demo"));
		driver.server.setSocketGateway(false);
		waitUntil("the session over HTTP", () -> "http".equals(driver.server.loggedInBy("demo")));
		AccountsModel accounts = AccountsModel.obtain(driver.app.getConnection());
		waitUntil("the accounts again", () -> accounts.isUpToDate() && accounts.notifyChange().getAccounts().size() == 2);
		assertEquals(ConnectionState.CONNECTED, driver.app.getSessionMonitor().getState());
		assertNull(dialogText());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void connectionThatComesBackEachTimeStaysOnTheSocketGateway() throws Exception {
		AtomicInteger failures = new AtomicInteger(), sessions = new AtomicInteger();
		main.transport.addListener(new TransportCallbacks() {
			// named as SessionCallbacks calls them: onConnected on a failed session, onError on a new one
			public void onConnected() {
				failures.incrementAndGet();
			}

			public void onError() {
				sessions.incrementAndGet();
			}

			public void onDisconnected() {
			}
		});
		// three short outages, each one failed connect long: three failures, none of them the third in a row
		for (int outage = 1; outage <= 3; outage++) {
			// These snapshots are taken at the start of each round, so the waits below react only
			// to what this round's outage causes.
			int failed = failures.get(), made = sessions.get();
			driver.server.setSocketGateway(false);
			waitUntil("a failed connect", () -> failures.get() > failed);
			driver.server.setSocketGateway(true);
			waitUntil("a new session", () -> sessions.get() > made && "socket".equals(driver.server.loggedInBy("demo")));
		}
		// After three outages the session must end CONNECTED, and each round has already checked
		// that it is back on the socket gateway.
		assertEquals(ConnectionState.CONNECTED, driver.app.getSessionMonitor().getState());
	}
}
