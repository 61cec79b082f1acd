/*
 * Drives the quote-list editor on a Robolectric activity and checks two things: what its rows
 * show, and what is saved in the preferences under "instrument.subscription". Each test logs in,
 * opens the editor and acts on the list by touch events, checkbox clicks or menu actions. It then
 * waits for the screen to change before asserting. The helpers look the lists up through the field
 * main on every call, so they only work after a login has set it. The first test logs out and in
 * again to see the saved order survive. The second adds rows past thirty and checks that cancel
 * leaves the saved value as it was.
 */
package com.fenvetro.gft.android.ui.quotes.edit;

import static com.fenvetro.gft.android.AppDriver.alert;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.shownTexts;
import static com.fenvetro.gft.android.AppDriver.started;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.openInstrumentSearch;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.openQuotesEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.QuotesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Editing the quote list: reorder, delete, save to the stand-in; the 30 limit and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2600dp")
public class EditInstrumentsTest {
	/**
	 * A new driver for each test instance; login, the app's settings and the session are all
	 * reached through it.
	 */
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	/**
	 * Reassigned on every login, because logging in again gives a new activity; list() and
	 * quotes() read through it.
	 */
	private DealBookActivity main;

	@Test
	public void draggedAndDeletedRowsAreSavedByDoneAndKeptAcrossLogins() {
		main = driver.login("demo", "demo123");
		openQuotesEditor(main);
		// Moving row 0 to the place of row 2 shifts rows 1 and 2 up by one, so the first
		// instrument ends third, as the expected order shows.
		drag(list(), 0, 2);
		assertEquals("GBP/USD,USD/JPY,EUR/USD,AUD/USD,DAX,GOLD", rows());

		// After the drag, rows 1 and 4 hold USD/JPY and DAX; checking them opens the action mode,
		// whose title counts the selection.
		check(1);
		check(4);
		EditInstrumentsFragment editor = (EditInstrumentsFragment) current(main);
		assertEquals("2 selected", editor.actionMode.getTitle().toString());
		((MenuWrapper) editor.actionMode.getMenu()).unwrap().performIdentifierAction(R.id.quotes_edit_remove, 0);
		// Removing the rows finishes later, so the test waits: 6 rows minus 2 checked leaves 4.
		waitUntil("the rows gone", () -> list().getChildCount() == 4);
		assertNull(editor.actionMode);
		assertEquals("GBP/USD,EUR/USD,AUD/USD,GOLD", rows());

		click(main, R.id.btnDone);
		waitUntil("the stand-in's quotes", () -> quotes() != null && "GBP/USD,EUR/USD,AUD/USD,GOLD".equals(shownTexts(quotes(), R.id.quoteSymbolText)));
		// Done saves numeric ids, not symbols, comma separated in list order; the four ids follow
		// the same order as the four symbols shown.
		assertEquals("2,1,5,9", driver.app.getSettings().getPrefs().getString("instrument.subscription", null));

		// logged out and in again: the saved list comes back
		shadowOf(main).clickMenuItem(R.id.logout);
		press(AlertDialog.BUTTON_POSITIVE);
		// The next login needs both things: an activity started from main and the session fully
		// disconnected.
		waitUntil("the session's end", () -> started(main) != null
				&& driver.app.getSessionMonitor().getState() == ConnectionState.DISCONNECTED);
		main = driver.login("demo", "demo123");
		waitUntil("the saved quotes", () -> quotes() != null && "GBP/USD,EUR/USD,AUD/USD,GOLD".equals(shownTexts(quotes(), R.id.quoteSymbolText)));
		assertEquals("2,1,5,9", driver.app.getSettings().getPrefs().getString("instrument.subscription", null));
	}

	@Test
	public void moreThanThirtyStaysAndCancelDropsTheChange() {
		// Twenty-five extra instruments with ids 11 to 35 and symbols XS00 to XS24, all under the
		// path Stocks|Extra, so one search for "extra" finds them all.
		String[] more = new String[25];
		for (int i = 0; i < more.length; i++)
			more[i] = String.format("%d;XS%02d;Extra Stock %02d;Stocks|Extra;2;2;1;1;100;CFD:CFD;USD;50.00;2;5;n", 11 + i, i, i);
		driver.addStandInData("instruments.txt", more);
		main = driver.login("demo", "demo123");
		openQuotesEditor(main);
		// Read before any change, so that after cancel the value can be compared with it.
		String saved = driver.app.getSettings().getPrefs().getString("instrument.subscription", null);
		ListView found = openInstrumentSearch(main);
		type(main, R.id.quotes_manage_edit_text, "extra");
		// The search shows 27 rows for the 25 matches; the loop checks rows 2 through 26 and
		// leaves the first two alone.
		waitUntil("the extra stocks", () -> found.getChildCount() == 27);
		for (int i = 2; i < 27; i++)
			found.getChildAt(i).findViewById(R.id.instrumentcheckbox).performClick();
		waitUntil("Add 25", () -> "Add 25".equals(text(main, R.id.btnDone)));
		click(main, R.id.btnDone);
		// The six subscribed rows plus the 25 added make 31 in the editor.
		waitUntil("the editor with 31", () -> list() != null && list().getAdapter().getCount() == 31);

		// With 31 rows, Done shows the quotes_edit_max alert instead of saving; once the alert is
		// dismissed the editor still holds all 31.
		click(main, R.id.btnDone);
		assertEquals(main.getString(R.string.quotes_edit_max), alert());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(current(main) instanceof EditInstrumentsFragment);
		assertEquals(31, list().getAdapter().getCount());

		// Cancel returns to the quotes with the six original rows and the saved value unchanged;
		// opening the editor again shows six, so the 31 were not kept there either.
		click(main, R.id.btnCancel);
		waitUntil("the quotes", () -> current(main) instanceof QuotesFragment
				&& quotes() != null && quotes().getChildCount() == 6);
		assertEquals(saved, driver.app.getSettings().getPrefs().getString("instrument.subscription", null));
		menu(main, R.string.quotes_edit);
		waitUntil("the editor again", () -> list() != null && list().getChildCount() == 6);
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.quotes_manage_main_list_view);
	}

	private ListView quotes() {
		return (ListView) main.findViewById(R.id.quotesList);
	}

	/**
	 * The checkbox is clicked rather than set, so its own listener updates the selection and the
	 * action mode.
	 */
	private void check(int row) {
		((CheckBox) list().getChildAt(row).findViewById(R.id.checkbox_instrument)).performClick();
		waitUntil("the check", () -> true);
	}

	/** The symbols of the editor's rows (by their descriptions), comma separated. */
	private String rows() {
		// Maps each row's text1 (a description) to a symbol by scanning the session's subscribed
		// instruments, keeping the rows' order. A row that matches no description adds nothing,
		// and one matching two adds both. Only the list's laid-out children are read, which the
		// class's tall screen qualifier leaves room for.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list().getChildCount(); i++) {
			String name = text(list().getChildAt(i), android.R.id.text1);
			for (Object o : driver.app.getSessionData().getSubscribed()) {
				com.fenvetro.account.data.Instrument instrument = (com.fenvetro.account.data.Instrument) o;
				if (instrument.getDescription().equals(name))
					s.append(s.length() == 0 ? "" : ",").append(instrument.getSymbol());
			}
		}
		return s.toString();
	}

	/** Drags a row by its handle onto another row's place, as a finger does. */
	private static void drag(ListView list, int from, int to) {
		// One down time t is shared by all four events, which are spaced 50 ms apart.
		long t = SystemClock.uptimeMillis();
		View row = list.getChildAt(from);
		View handle = row.findViewById(android.R.id.icon);
		// x is the centre of the handle, y the centre of the source row, and y2 the centre of the
		// target row.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		float y2 = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A move through the midpoint before the one to the target makes the drag pass over the
		// rows in between, not jump straight to the target.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y2, 0));
		waitUntil("the drop", () -> true);
	}
}
