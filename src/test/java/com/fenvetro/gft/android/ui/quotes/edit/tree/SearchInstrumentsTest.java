package com.fenvetro.gft.android.ui.quotes.edit.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding instruments: the category tree, the stand-in's search grouped by path, "Add N". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchInstrumentsTest {
	private AppDriver driver;
	private DealBookActivity main;
	private ListView found;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		main = driver.login("demo", "demo123");
		AppDriver.waitUntil("the quotes", () -> ((ListView) main.findViewById(R.id.quotesList)).getChildCount() == 6);
		Screens.menu(main, R.string.quotes_edit);
		AppDriver.waitUntil("the editor", () -> main.findViewById(R.id.quotes_manage_main_list_view) != null);
		Screens.menu(main, R.string.quotes_add_symbol);
		AppDriver.waitUntil("the search", () -> main.findViewById(R.id.quotes_edit_search_result) != null);
		found = (ListView) main.findViewById(R.id.quotes_edit_search_result);
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void treeAndSearchAddTheCheckedInstruments() {
		// empty text: the category tree, one level per request
		AppDriver.waitUntil("the categories", () -> "FX,Indices,Commodities".equals(rows()));
		((EditText) main.findViewById(R.id.quotes_manage_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(main.getString(R.string.quotes_edit_at_least_one), Screens.alert());
		Screens.ok();
		tap("FX");
		AppDriver.waitUntil("FX's branches", () -> "FX,Majors,Crosses,Indices,Commodities".equals(rows()));
		tap("Crosses");
		AppDriver.waitUntil("the crosses", () -> "FX,Majors,Crosses,EUR/GBP,Indices,Commodities".equals(rows()));
		assertFalse(main.findViewById(R.id.btnDone).isEnabled());

		// typing searches the stand-in; the results are grouped by their paths
		AppDriver.type(main, R.id.quotes_manage_edit_text, "us");
		AppDriver.waitUntil("the results", () -> "FX,Majors,EUR/USD,GBP/USD,USD/JPY,USD/CHF,AUD/USD,Indices,Americas,US500".equals(rows()));
		CheckBox subscribed = box("EUR/USD");
		assertTrue(subscribed.isChecked());
		assertFalse(subscribed.isEnabled());
		box("USD/CHF").performClick();
		box("US500").performClick();
		AppDriver.waitUntil("Add 2", () -> "Add 2".equals(((TextView) main.findViewById(R.id.btnDone)).getText().toString()));
		assertTrue(main.findViewById(R.id.btnDone).isEnabled());
		AppDriver.click(main, R.id.btnDone);

		AppDriver.waitUntil("the editor", () -> main.findViewById(R.id.quotes_manage_main_list_view) != null
				&& ((ListView) main.findViewById(R.id.quotes_manage_main_list_view)).getChildCount() == 8);
		ListView list = (ListView) main.findViewById(R.id.quotes_manage_main_list_view);
		java.util.Set<String> added = new java.util.HashSet<>();
		for (int i = 6; i < 8; i++)
			added.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("US 500 Index", "US Dollar / Swiss Franc")), added);
	}

	/** The shown rows' symbols or category names, comma separated. */
	private String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < found.getChildCount(); i++)
			s.append(i == 0 ? "" : ",").append(((TextView) found.getChildAt(i).findViewById(R.id.instrumentSymbol)).getText());
		return s.toString();
	}

	private View row(String text) {
		for (int i = 0; i < found.getChildCount(); i++)
			if (text.equals(((TextView) found.getChildAt(i).findViewById(R.id.instrumentSymbol)).getText().toString()))
				return found.getChildAt(i);
		throw new AssertionError("no row " + text);
	}

	private void tap(String text) {
		int i = found.indexOfChild(row(text));
		found.performItemClick(found.getChildAt(i), i, i);
		AppDriver.waitUntil("the tap", () -> true);
	}

	private CheckBox box(String symbol) {
		return (CheckBox) row(symbol).findViewById(R.id.instrumentcheckbox);
	}
}
