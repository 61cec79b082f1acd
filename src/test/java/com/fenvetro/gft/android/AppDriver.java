package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.fenvetro.gft.android.config.AppSettings;
import com.fenvetro.gft.android.net.TransportService;
import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.screens.AccountsModel;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Runs the app against the stand-in server under Robolectric, doing only the host's part: it
 * starts the server on free ports, points the app's server list at it, binds the transport
 * service as the system would, and lets the main looper run. As a JUnit rule
 * ({@code @Rule public final AppDriver driver = new AppDriver().returningUser();}) it stops
 * itself after each test. Its static members are the steps a user takes on the screens.
 */
public final class AppDriver implements TestRule {
	public StandInServer server;
	public final DealBookApplication app;
	private final ServiceController<TransportService> service;
	/** The copy of the stand-in's data it runs on, or null for its own data. */
	private Path data;
	private boolean stopped;

	public AppDriver() {
		try {
			server = StandInServer.start(0, 0, 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		app = (DealBookApplication) RuntimeEnvironment.getApplication();
		// the host's part: the system creates the service that the app binds to
		service = Robolectric.buildService(TransportService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransportService.class),
				service.get().onBind(new Intent(app, TransportService.class)));
		pointTheAppAtTheStandIn();
	}

	/** servers.xml names the stand-in's director on its default port; use the one started here. */
	private void pointTheAppAtTheStandIn() {
		List<ServerInfo> servers = app.getDataStore().getServers(true);
		ServerInfo first = servers.get(0);
		servers.set(0, new ServerInfo(first.getName(), server.getDirectorUrl(), first.isSecure()));
	}

	/** As a JUnit rule: stops the app and the stand-in once the test has run. */
	@Override
	public Statement apply(Statement test, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				try {
					test.evaluate();
				} finally {
					stop();
				}
			}
		};
	}

	/** Settings a returning user has: licence agreed, region chosen. */
	public AppDriver returningUser() {
		app.getSettings().getPrefs().edit().putBoolean("agreement.confirmed", true).putString("region", "EUROPE").commit();
		return this;
	}

	/** Prices that stand still: the stand-in moves one only when the test sets it. */
	public AppDriver stillPrices() {
		server.setMoving(false);
		return this;
	}

	/**
	 * Restarts the stand-in on a copy of its data in which the named file holds the given lines
	 * in place of its own. Call it before logging in.
	 */
	public void replaceStandInData(String file, String... lines) {
		restartStandIn(file, lines);
	}

	/**
	 * Restarts the stand-in on a copy of its data in which the named file has the given lines
	 * added at its end. Call it before logging in.
	 */
	public void addStandInData(String file, String... lines) {
		restartStandIn(file, lines, StandardOpenOption.APPEND);
	}

	private void restartStandIn(String file, String[] lines, OpenOption... options) {
		try {
			if (data == null) {
				data = Files.createTempDirectory("standin-data");
				try (Stream<Path> files = Files.list(Paths.get(System.getProperty("standin.data", "stubs/data")))) {
					for (Path f : (Iterable<Path>) files::iterator)
						Files.copy(f, data.resolve(f.getFileName()));
				}
			}
			Files.write(data.resolve(file), Arrays.asList(lines), StandardCharsets.UTF_8, options);
			server.stop();
			server = StandInServer.start(data, 0, 0, 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		pointTheAppAtTheStandIn();
	}

	/** Sets a conf.properties value, as another build of the app would have it. */
	public void setConfProperty(String key, String value) throws ReflectiveOperationException {
		Field properties = AppSettings.class.getDeclaredField("properties");
		properties.setAccessible(true);
		((Properties) properties.get(app.getSettings())).setProperty(key, value);
	}

	/**
	 * Logs in through the login screen and starts the main screen the app asks for; returns it
	 * once the app has its accounts from the server. The screens started before are forgotten, so
	 * it waits for the main screen this login starts. As the system does once the main screen
	 * runs, it ends the login screen, which finished itself (so it no longer listens to the
	 * session).
	 */
	public DealBookActivity login(String user, String password) {
		try {
			while (shadowOf(app).getNextStartedActivity() != null)
				;
			ActivityController<AuthenticateActivity> controller = Robolectric.buildActivity(AuthenticateActivity.class).setup();
			AuthenticateActivity login = controller.get();
			logIn(login, user, password);
			waitUntil("the main screen", () -> started(login) != null);
			DealBookActivity main = Robolectric.buildActivity(DealBookActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
			controller.pause().stop().destroy();
			waitUntil("the accounts", () -> !AccountsModel.obtain(app.getConnection()).notifyChange().getAccounts().isEmpty());
			return main;
		} catch (RuntimeException | Error failure) {
			// a login in a field's initializer runs before the rule can stop the driver
			stop();
			throw failure;
		}
	}

	/** Stops the transport and the stand-in (once) and removes the copy of the stand-in's data. */
	public void stop() {
		if (stopped)
			return;
		stopped = true;
		service.get().stopNetwork();
		service.destroy();
		server.stop();
		if (data != null) {
			for (File f : data.toFile().listFiles())
				f.delete();
			data.toFile().delete();
		}
	}

	/** The login screen as the splash screen starts it. */
	public static AuthenticateActivity loginScreen() {
		return Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
	}

	/** Types user and password on the login screen and presses the login button. */
	public static void logIn(AuthenticateActivity login, String user, String password) {
		type(login, R.id.login_username_edit, user);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_button);
	}

	/** Shows the section with the given title (a *_title string) as the action-bar list does. */
	public static void section(DealBookActivity main, int title) {
		main.showSection(title, false, false);
		idle();
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds; fails after 15 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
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

	/** The activity the given one started last, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	// ---------------------------------------------------------------- views

	/** The fragment on top of the activity's current stack. */
	public static Fragment current(DefaultFragmentActivity activity) {
		return activity.getFragmentStack().getCurrent();
	}

	/** The view of the fragment on top of the activity's current stack. */
	public static View screen(DefaultFragmentActivity activity) {
		return current(activity).getView();
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View in, int id) {
		return (T) in.findViewById(id);
	}

	/** A view of the fragment on top of the activity's current stack. */
	public static <T extends View> T find(DefaultFragmentActivity activity, int id) {
		return find(screen(activity), id);
	}

	public static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The text of a view anywhere in the activity's window. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The address the web view loaded last. */
	public static String loadedUrl(View webView) {
		return shadowOf((WebView) webView).getLastLoadedUrl();
	}

	// ---------------------------------------------------------------- input

	/** Sets the text of a field anywhere in the activity's window. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types into the field key by key, so its input filters see each key as a keyboard's would. */
	public static void typeKeys(EditText field, String keys) {
		field.setText("");
		for (char key : keys.toCharArray())
			field.append(String.valueOf(key));
		idle();
	}

	/** Clicks a view anywhere in the activity's window. */
	public static void click(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	public static void tap(View view) {
		view.performClick();
		idle();
	}

	public static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	// ---------------------------------------------------------------- lists

	/** The row the list shows at the position, as its adapter builds it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The number of rows the list has now. */
	public static int rowCount(ListView list) {
		return list.getAdapter().getCount();
	}

	/** Taps the row at the position the way the list reports a touch on it. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Taps the laid-out row at the position, as a finger on it does. */
	public static void tapShownRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Waits until the list has at least the given number of rows. */
	public static void waitForRows(ListView list, int count) {
		waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
	}

	/** The position among the laid-out rows of the one whose view with the id shows the text, or -1. */
	public static int shownPosition(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(id);
			if (view != null && text.equals(view.getText().toString()))
				return i;
		}
		return -1;
	}

	/** The laid-out row whose view with the id shows the text. */
	public static View shownRow(ListView list, int id, String text) {
		int i = shownPosition(list, id, text);
		if (i < 0)
			throw new AssertionError("no row " + text + " in " + shownTexts(list, id));
		return list.getChildAt(i);
	}

	/** What the view with the id shows in each laid-out row, comma separated. */
	public static String shownTexts(ListView list, int id) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			s.append(i == 0 ? "" : ",").append(text(list.getChildAt(i), id));
		return s.toString();
	}

	// ---------------------------------------------------------------- dialogs

	/** The alert dialog shown last. */
	public static AlertDialog alertDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The message of the dialog, or null when it has none. */
	public static String message(Dialog dialog) {
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** The message of the dialog shown last, or null when none is showing. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : message(dialog);
	}

	/** The message of the alert dialog shown last, once one is up (progress dialogs aside). */
	public static String alert() {
		waitUntil("a dialog", () -> alertDialog() != null && alertDialog().isShowing() && !(alertDialog() instanceof ProgressDialog));
		return message(alertDialog());
	}

	/** Picks the item at the position in the list of the alert dialog shown last. */
	public static void chooseItem(int position) {
		shadowOf(alertDialog()).clickOnItem(position);
		idle();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE...) of the dialog. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE...) of the alert dialog shown last. */
	public static void press(int button) {
		press(alertDialog(), button);
	}

	// ---------------------------------------------------------------- menus

	/** Taps the item with the given title in the activity's options menu, as the action bar does. */
	public static void menu(Activity activity, int title) {
		String text = activity.getString(title);
		Menu menu = optionsMenu(activity);
		for (int i = 0; menu != null && i < menu.size(); i++)
			if (text.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				if (!menu.getItem(i).isEnabled())
					throw new AssertionError("menu item disabled: " + text);
				try {
					menu.getClass().getMethod("performItemAction", MenuItem.class, int.class).invoke(menu, menu.getItem(i), 0);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				idle();
				return;
			}
		throw new AssertionError("no menu item " + text + " in " + menuTitles(activity));
	}

	/** The titles of the activity's options menu. */
	public static List<String> menuTitles(Activity activity) {
		List<String> titles = new ArrayList<>();
		Menu menu = optionsMenu(activity);
		for (int i = 0; menu != null && i < menu.size(); i++)
			titles.add(String.valueOf(menu.getItem(i).getTitle()));
		return titles;
	}

	/** The window's options menu, as ActionBarSherlock keeps it, once the window has built it. */
	private static Menu optionsMenu(Activity activity) {
		// the window builds its menu on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		try {
			Method get = SherlockFragmentActivity.class.getDeclaredMethod("getSherlock");
			get.setAccessible(true);
			Object sherlock = get.invoke(activity);
			Field field = sherlock.getClass().getDeclaredField("mMenu");
			field.setAccessible(true);
			MenuWrapper menu = (MenuWrapper) field.get(sherlock);
			return menu == null ? null : menu.unwrap();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
