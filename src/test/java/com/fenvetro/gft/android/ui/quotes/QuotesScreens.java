package com.fenvetro.gft.android.ui.quotes;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.pick;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

/** Test helpers for the quotes-side screens: the quote list, its editor and search, a new alarm. */
public final class QuotesScreens {
	private QuotesScreens() {
	}

	private static ListView list(DealBookActivity main, int id) {
		return (ListView) main.findViewById(id);
	}

	/** Waits until the Quotes section shows the six quotes of the stand-in's users; returns its list. */
	public static ListView waitForQuotes(DealBookActivity main) {
		waitUntil("the quotes", () -> list(main, R.id.quotesList) != null && list(main, R.id.quotesList).getChildCount() == 6);
		return list(main, R.id.quotesList);
	}

	/** Opens the quote list's editor from the menu; returns its list once it shows the six quotes. */
	public static ListView openQuotesEditor(DealBookActivity main) {
		waitForQuotes(main);
		menu(main, R.string.quotes_edit);
		waitUntil("the editor", () -> list(main, R.id.quotes_manage_main_list_view) != null
				&& list(main, R.id.quotes_manage_main_list_view).getChildCount() == 6);
		return list(main, R.id.quotes_manage_main_list_view);
	}

	/** Opens the instrument search from the editor's menu; returns its list of results. */
	public static ListView openInstrumentSearch(DealBookActivity main) {
		menu(main, R.string.quotes_add_symbol);
		waitUntil("the search", () -> list(main, R.id.quotes_edit_search_result) != null);
		return list(main, R.id.quotes_edit_search_result);
	}

	/**
	 * Opens the alarm editor from the chart section's menu (on the chart's instrument) and submits
	 * the given price with the given condition (0 more or equal, 1 less).
	 */
	public static void newAlarm(DealBookActivity main, String price, int condition, int... checks) {
		AppDriver.section(main, R.string.chart_title);
		menu(main, R.string.quote_details_new_alarm);
		waitUntil("the alarm editor with the bid", () -> main.findViewById(R.id.alarmPrice) != null
				&& ((TextView) main.findViewById(R.id.alarmPrice)).length() > 0);
		pick((Spinner) main.findViewById(R.id.conditionSpinner), condition);
		type(main, R.id.alarmPrice, price);
		for (int check : checks)
			click(main, check);
		click(main, R.id.btnDone);
	}
}
