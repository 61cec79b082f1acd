package com.fenvetro.gft.android.ui.quotes.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.QuotesFragment;
import com.fenvetro.gft.android.ui.quotes.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Editing the quote list: reorder, delete, save to the stand-in; the 30 limit and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2600dp")
public class EditInstrumentsTest {
	private AppDriver driver;
	private DealBookActivity main;

	private void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
		main = driver.login("demo", "demo123");
		AppDriver.waitUntil("the quotes", () -> quotes().getChildCount() == 6);
		Screens.menu(main, R.string.quotes_edit);
		AppDriver.waitUntil("the editor", () -> list() != null && list().getChildCount() == 6);
	}

	@After
	public void stop() {
		if (driver != null)
			driver.stop();
		Screens.ownInstruments();
	}

	@Test
	public void draggedAndDeletedRowsAreSavedByDone() throws Exception {
		start();
		drag(list(), 0, 2);
		assertEquals("GBP/USD,USD/JPY,EUR/USD,AUD/USD,DAX,GOLD", rows());

		check(1);
		check(4);
		EditInstrumentsFragment editor = (EditInstrumentsFragment) main.getFragmentStack().getCurrent();
		assertEquals("2 selected", editor.actionMode.getTitle().toString());
		((MenuWrapper) editor.actionMode.getMenu()).unwrap().performIdentifierAction(R.id.quotes_edit_remove, 0);
		AppDriver.waitUntil("the rows gone", () -> list().getChildCount() == 4);
		assertNull(editor.actionMode);
		assertEquals("GBP/USD,EUR/USD,AUD/USD,GOLD", rows());

		AppDriver.click(main, R.id.btnDone);
		AppDriver.waitUntil("the stand-in's quotes", () -> quotes() != null && "GBP/USD,EUR/USD,AUD/USD,GOLD".equals(Screens.symbols(quotes())));
		assertEquals("2,1,5,9", driver.app.getSettings().getPrefs().getString("instrument.subscription", null));
	}

	@Test
	public void moreThanThirtyStaysAndCancelDropsTheChange() throws Exception {
		String[] more = new String[25];
		for (int i = 0; i < more.length; i++)
			more[i] = String.format("%d;XS%02d;Extra Stock %02d;Stocks|Extra;2;2;1;1;100;CFD:CFD;USD;50.00;2;5;n", 11 + i, i, i);
		Screens.moreInstruments(more);
		start();
		String saved = driver.app.getSettings().getPrefs().getString("instrument.subscription", null);
		Screens.menu(main, R.string.quotes_add_symbol);
		AppDriver.waitUntil("the search", () -> main.findViewById(R.id.quotes_edit_search_result) != null);
		AppDriver.type(main, R.id.quotes_manage_edit_text, "extra");
		ListView found = (ListView) main.findViewById(R.id.quotes_edit_search_result);
		AppDriver.waitUntil("the extra stocks", () -> found.getChildCount() == 27);
		for (int i = 2; i < 27; i++)
			found.getChildAt(i).findViewById(R.id.instrumentcheckbox).performClick();
		AppDriver.waitUntil("Add 25", () -> "Add 25".equals(((TextView) main.findViewById(R.id.btnDone)).getText().toString()));
		AppDriver.click(main, R.id.btnDone);
		AppDriver.waitUntil("the editor with 31", () -> list() != null && list().getAdapter().getCount() == 31);

		AppDriver.click(main, R.id.btnDone);
		assertEquals(main.getString(R.string.quotes_edit_max), Screens.alert());
		Screens.ok();
		assertTrue(main.getFragmentStack().getCurrent() instanceof EditInstrumentsFragment);
		assertEquals(31, list().getAdapter().getCount());

		AppDriver.click(main, R.id.btnCancel);
		AppDriver.waitUntil("the quotes", () -> main.getFragmentStack().getCurrent() instanceof QuotesFragment
				&& quotes() != null && quotes().getChildCount() == 6);
		assertEquals(saved, driver.app.getSettings().getPrefs().getString("instrument.subscription", null));
		Screens.menu(main, R.string.quotes_edit);
		AppDriver.waitUntil("the editor again", () -> list() != null && list().getChildCount() == 6);
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.quotes_manage_main_list_view);
	}

	private ListView quotes() {
		return (ListView) main.findViewById(R.id.quotesList);
	}

	private void check(int row) {
		((CheckBox) list().getChildAt(row).findViewById(R.id.checkbox_instrument)).performClick();
		AppDriver.waitUntil("the check", () -> true);
	}

	/** The symbols of the editor's rows (by their descriptions), comma separated. */
	private String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list().getChildCount(); i++) {
			String name = ((TextView) list().getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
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
		long t = SystemClock.uptimeMillis();
		View row = list.getChildAt(from);
		View handle = row.findViewById(android.R.id.icon);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		float y2 = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y2, 0));
		AppDriver.waitUntil("the drop", () -> true);
	}
}
