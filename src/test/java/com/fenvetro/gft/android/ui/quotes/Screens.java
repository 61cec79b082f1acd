package com.fenvetro.gft.android.ui.quotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.stream.Stream;

/** Test helpers for the quotes-side screens: menus, rows by symbol. */
public final class Screens {
	private Screens() {
	}

	/**
	 * Makes the next stand-in start with the instruments of stubs/data and the given rows of
	 * instruments.txt more (a copy of the data in a temporary folder).
	 */
	public static void moreInstruments(String... rows) throws IOException {
		Path dir = Files.createTempDirectory("standin");
		try (Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, dir.resolve(f.getFileName()));
		}
		Files.write(dir.resolve("instruments.txt"), java.util.Arrays.asList(rows), StandardOpenOption.APPEND);
		System.setProperty("standin.data", dir.toString());
	}

	/** Back to the stand-in's own data for the next start; the copy is removed. */
	public static void ownInstruments() {
		String dir = System.clearProperty("standin.data");
		if (dir != null)
			for (File f : new File(dir).listFiles())
				f.delete();
		if (dir != null)
			new File(dir).delete();
	}

	/** Clicks the item with the given title in the activity's options menu, as a tap on it does. */
	public static void menu(Activity activity, int title) {
		// the window builds its menu on the next frame
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Menu menu = optionsMenu(activity);
		String text = activity.getString(title);
		for (int i = 0; menu != null && i < menu.size(); i++)
			if (text.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				if (!menu.getItem(i).isEnabled())
					throw new AssertionError("menu item disabled: " + text);
				click(menu, menu.getItem(i));
				return;
			}
		throw new AssertionError("no menu item " + text);
	}

	/** Whether the options menu holds an item with the given title. */
	public static boolean hasMenu(Activity activity, int title) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Menu menu = optionsMenu(activity);
		for (int i = 0; menu != null && i < menu.size(); i++)
			if (activity.getString(title).equals(String.valueOf(menu.getItem(i).getTitle())))
				return true;
		return false;
	}

	/** The window's options menu, as ActionBarSherlock keeps it. */
	private static Menu optionsMenu(Activity activity) {
		try {
			java.lang.reflect.Method get = SherlockFragmentActivity.class.getDeclaredMethod("getSherlock");
			get.setAccessible(true);
			Object sherlock = get.invoke(activity);
			java.lang.reflect.Field field = sherlock.getClass().getDeclaredField("mMenu");
			field.setAccessible(true);
			MenuWrapper menu = (MenuWrapper) field.get(sherlock);
			return menu == null ? null : menu.unwrap();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs a menu item the way the menu does when it is tapped. */
	public static void click(Menu menu, MenuItem item) {
		try {
			menu.getClass().getMethod("performItemAction", MenuItem.class, int.class).invoke(menu, item, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the alarm editor from the chart section's menu (on the chart's instrument) and submits
	 * the given price with the given condition (0 more or equal, 1 less).
	 */
	public static void newAlarm(DealBookActivity main, String price, int condition) {
		AppDriver.section(main, R.string.chart_title);
		menu(main, R.string.quote_details_new_alarm);
		AppDriver.waitUntil("the alarm editor with the bid", () -> main.findViewById(R.id.alarmPrice) != null
				&& ((TextView) main.findViewById(R.id.alarmPrice)).length() > 0);
		((Spinner) main.findViewById(R.id.conditionSpinner)).setSelection(condition);
		AppDriver.type(main, R.id.alarmPrice, price);
		AppDriver.click(main, R.id.btnDone);
	}

	/** The message of the alert dialog shown last, once one is up (progress dialogs aside). */
	public static String alert() {
		AppDriver.waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Taps the shown alert dialog's positive button. */
	public static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Index of the shown quote row with the given symbol, or -1. */
	public static int position(ListView list, String symbol) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.quoteSymbolText);
			if (text != null && symbol.equals(text.getText().toString()))
				return i;
		}
		return -1;
	}

	public static View row(ListView list, String symbol) {
		int i = position(list, symbol);
		if (i < 0)
			throw new AssertionError("no row " + symbol);
		return list.getChildAt(i);
	}

	/** The symbols of the shown quote rows, comma separated. */
	public static String symbols(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			s.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.quoteSymbolText)).getText());
		return s.toString();
	}

}
