/*
 * Checks the add-instruments screen reached from the quote editor. With an empty field it shows
 * categories that open one level per tap; typed text replaces them with matches grouped under
 * their category paths. Rows are found by the text in their instrumentSymbol view, both to read
 * the whole list and to pick the row to tap or the checkbox to click. One flow runs from the tree,
 * through a search and adding two instruments, to a second visit where the added ones show as
 * checked.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import static com.fenvetro.gft.android.AppDriver.alert;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.shownRow;
import static com.fenvetro.gft.android.AppDriver.shownTexts;
import static com.fenvetro.gft.android.AppDriver.tapShownRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.openInstrumentSearch;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.openQuotesEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding instruments: the category tree, the stand-in's search grouped by path, "Add N". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchInstrumentsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	/**
	 * Field initialisers run in order, so driver exists when login is called; the login happens
	 * when JUnit creates the test instance.
	 */
	private final DealBookActivity main = driver.login("demo", "demo123");
	/**
	 * Reassigned on each visit to the search screen, because each visit gives a new list.
	 */
	private ListView found;

	@Test
	public void treeAndSearchAddTheCheckedInstruments() {
		openQuotesEditor(main);
		found = openInstrumentSearch(main);
		// empty text: the category tree, one level per request
		waitUntil("the categories", () -> "FX,Indices,Commodities".equals(rows()));
		((EditText) main.findViewById(R.id.quotes_manage_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(main.getString(R.string.quotes_edit_at_least_one), alert());
		press(AlertDialog.BUTTON_POSITIVE);
		tap("FX");
		// Tapping a category opens it in place: its children are inserted right after it, and the
		// other categories stay where they were.
		waitUntil("FX's branches", () -> "FX,Majors,Crosses,Indices,Commodities".equals(rows()));
		tap("Crosses");
		waitUntil("the crosses", () -> "FX,Majors,Crosses,EUR/GBP,Indices,Commodities".equals(rows()));
		// Done stays disabled while nothing new is checked.
		assertFalse(main.findViewById(R.id.btnDone).isEnabled());

		// typing searches the stand-in; the results are grouped by their paths
		type(main, R.id.quotes_manage_edit_text, "us");
		// The matches come with their path rows as headers: FX and Majors above the currency
		// pairs, Indices and Americas above US500.
		waitUntil("the results", () -> "FX,Majors,EUR/USD,GBP/USD,USD/JPY,USD/CHF,AUD/USD,Indices,Americas,US500".equals(rows()));
		// An instrument already in the quote list shows checked and disabled, so it can't be
		// unchecked here and isn't counted in the Add label.
		CheckBox subscribed = box("EUR/USD");
		assertTrue(subscribed.isChecked());
		assertFalse(subscribed.isEnabled());
		box("USD/CHF").performClick();
		box("US500").performClick();
		// Done's label counts only the two new checks.
		waitUntil("Add 2", () -> "Add 2".equals(text(main, R.id.btnDone)));
		assertTrue(main.findViewById(R.id.btnDone).isEnabled());
		click(main, R.id.btnDone);

		// The editor grows from 6 rows to 8, with the added instruments at positions 6 and 7.
		waitUntil("the editor", () -> main.findViewById(R.id.quotes_manage_main_list_view) != null
				&& ((ListView) main.findViewById(R.id.quotes_manage_main_list_view)).getChildCount() == 8);
		ListView list = (ListView) main.findViewById(R.id.quotes_manage_main_list_view);
		// The two new rows are compared as a set of descriptions, because their order is not
		// asserted.
		java.util.Set<String> added = new java.util.HashSet<>();
		for (int i = 6; i < 8; i++)
			added.add(text(list.getChildAt(i), android.R.id.text1));
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("US 500 Index", "US Dollar / Swiss Franc")), added);

		// the same text again, in a new visit, shows the same rows, the added ones checked
		found = openInstrumentSearch(main);
		type(main, R.id.quotes_manage_edit_text, "us");
		waitUntil("the same results", () -> "FX,Majors,EUR/USD,GBP/USD,USD/JPY,USD/CHF,AUD/USD,Indices,Americas,US500".equals(rows()));
		assertTrue(box("US500").isChecked());
	}

	/** The shown rows' symbols or category names, comma separated. */
	private String rows() {
		return shownTexts(found, R.id.instrumentSymbol);
	}

	private void tap(String text) {
		// The row is located by its text and then tapped by its index among the list's children.
		tapShownRow(found, found.indexOfChild(shownRow(found, R.id.instrumentSymbol, text)));
	}

	private CheckBox box(String symbol) {
		return (CheckBox) shownRow(found, R.id.instrumentSymbol, symbol).findViewById(R.id.instrumentcheckbox);
	}
}
