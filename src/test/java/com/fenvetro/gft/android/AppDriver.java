package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.gft.android.net.TransportService;
import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.screens.AccountsModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app against the stand-in server under Robolectric, doing only the host's part: it
 * starts the server on free ports, points the app's server list at it, binds the transport
 * service as the system would, and lets the main looper run.
 */
public final class AppDriver {
	public final StandInServer server;
	public final DealBookApplication app;
	private ServiceController<TransportService> service;

	public AppDriver() throws Exception {
		server = StandInServer.start(0, 0, 0);
		app = (DealBookApplication) RuntimeEnvironment.getApplication();
		// the host's part: the system creates the service that the app binds to
		service = Robolectric.buildService(TransportService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransportService.class),
				service.get().onBind(new Intent(app, TransportService.class)));
		// servers.xml names the stand-in's director on its default port; use the one started here
		List<ServerInfo> servers = app.getDataStore().getServers(true);
		ServerInfo first = servers.get(0);
		servers.set(0, new ServerInfo(first.getName(), server.getDirectorUrl(), first.isSecure()));
	}

	/** Settings a returning user has: licence agreed, region chosen. */
	public AppDriver returningUser() {
		app.getSettings().getPrefs().edit().putBoolean("agreement.confirmed", true).putString("region", "EUROPE").commit();
		return this;
	}

	/**
	 * Logs in through the login screen and starts the main screen the app asks for; returns it
	 * once the app has its accounts from the server. The screens started before are forgotten, so
	 * it waits for the main screen this login starts. As the system does once the main screen
	 * runs, it ends the login screen, which finished itself (so it no longer listens to the
	 * session).
	 */
	public DealBookActivity login(String user, String password) {
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		ActivityController<AuthenticateActivity> controller = Robolectric.buildActivity(AuthenticateActivity.class).setup();
		AuthenticateActivity login = controller.get();
		type(login, R.id.login_username_edit, user);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_button);
		waitUntil("the main screen", () -> started(login) != null);
		DealBookActivity main = Robolectric.buildActivity(DealBookActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		controller.pause().stop().destroy();
		waitUntil("the accounts", () -> !AccountsModel.obtain(app.getConnection()).notifyChange().getAccounts().isEmpty());
		return main;
	}

	/** Shows the section with the given title (a *_title string) as the action-bar list does. */
	public static void section(DealBookActivity main, int title) {
		main.showSection(title, false, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void stop() {
		service.get().stopNetwork();
		service.destroy();
		server.stop();
	}

	/** Lets the main looper run until the condition holds; fails after 15 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}
}
