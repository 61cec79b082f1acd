/*
 * Tests the quote details of the chart section and its instrument selector, with a tall screen
 * given by the h1600dp qualifier. start() logs in, opens the chart section and waits for the
 * EUR/USD bid. That lets the future test add an instrument to the server's data before login.
 * After the first test sets a new price, the shown high, bid, ask, changes and spread are checked.
 * The selector dialog is then searched and an instrument picked. The tests finish with whether the
 * Trade button and the Trade menu item are offered.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.menuTitles;
import static com.fenvetro.gft.android.AppDriver.tapShownRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The chart section's quote details, its instrument selector and the trade entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuoteDetailsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	/**
	 * Left unset until start() runs, so a test can change the server's data before logging in.
	 */
	private DealBookActivity main;

	private void start() {
		main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.chart_title);
		// The details are ready once the bid view shows the starting EUR/USD bid.
		waitUntil("the details", () -> main.findViewById(R.id.quote_details_bid_view) != null
				&& text(main, R.id.quote_details_bid_view).contains("1.08340"));
	}

	@Test
	public void showsTheStandInsValuesAndTheChosenInstrument() {
		start();
		assertEquals("EUR/USD", text(main, R.id.instrument_selector));
		// Setting the bid to 1.2 makes it the session's new high, as the wait below checks.
		driver.server.setPrice("EUR/USD", 1.2);
		waitUntil("the new high", () -> text(main, R.id.quote_details_high).trim().equals("1.20000"));
		double close = Double.parseDouble(text(main, R.id.quote_details_close));
		// The bid and ask views hold the price with a leading space, a line break and the side;
		// the ask is 1.2 + 0.00012 = 1.20012.
		assertEquals(" 1.20000\nSell", text(main, R.id.quote_details_bid_view));
		assertEquals(" 1.20012\nBuy", text(main, R.id.quote_details_ask_view));
		// The net change is 1.2 minus the close and the percentage is 100 × change / close; with a
		// close of 1.08 that gives 0.12000 and 11.11.
		assertEquals(String.format("%.5f", 1.2 - close), text(main, R.id.quote_details_net_change));
		assertEquals(String.format("%.2f", 100 * (1.2 - close) / close), text(main, R.id.quote_details_percent_change));
		assertEquals("Spread: 1.2", text(main, R.id.quote_details_spread_text));
		assertTrue(Double.parseDouble(text(main, R.id.quote_details_low)) < 1.2);
		assertTrue(Double.parseDouble(text(main, R.id.quote_details_open)) > 0);

		// the selector lists the quote list; its quick search finds others at the stand-in
		click(main, R.id.instrument_selector);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.search_list);
		// Before any search the dialog lists the six quotes, EUR/USD first.
		waitUntil("the quote list", () -> choices.getChildCount() == 6);
		assertEquals("EUR/USD", text(choices.getChildAt(0), R.id.instrumentSymbol));
		((TextView) dialog.findViewById(R.id.quotes_manage_edit_text)).setText("franc");
		waitUntil("the match", () -> choices.getAdapter().getCount() == 1 && choices.getChildCount() == 1);
		tapShownRow(choices, 0);
		waitUntil("USD/CHF's details", () -> text(main, R.id.quote_details_bid_view).contains("0.88120"));
		// Picking a result closes the dialog and switches the details to USD/CHF with its own
		// spread.
		assertFalse(dialog.isShowing());
		assertEquals("USD/CHF", text(main, R.id.instrument_selector));
		assertEquals("Spread: 1.8", text(main, R.id.quote_details_spread_text));

		// it trades
		assertTrue(menuTitles(main).contains(main.getString(R.string.quote_details_trade)));
		// The Trade button opens the ticket on the instrument currently chosen in the details.
		click(main, R.id.btnTrade);
		waitUntil("the ticket", () -> current(main) instanceof OrderEditorFragment
				&& main.findViewById(R.id.instrument_selector) != null);
		assertEquals("USD/CHF", text(main, R.id.instrument_selector));
	}

	@Test
	public void futureIsNotTraded() {
		// Adds a future to the server's instrument data; this has to happen before start() logs
		// in.
		driver.addStandInData("instruments.txt", "11;BUND;Euro Bund Future;Futures|Rates;2;2;1;1;100;FUT:Futures;EUR;131.50;2;5;n");
		start();
		// Trading is enabled for the starting instrument, so the disabled state below comes from
		// switching to the future.
		assertTrue(main.findViewById(R.id.btnTrade).isEnabled());
		click(main, R.id.instrument_selector);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.search_list);
		((TextView) dialog.findViewById(R.id.quotes_manage_edit_text)).setText("bund");
		waitUntil("the future", () -> choices.getAdapter().getCount() == 1 && choices.getChildCount() == 1);
		tapShownRow(choices, 0);
		waitUntil("its details", () -> text(main, R.id.quote_details_bid_view).contains("131.50"));
		// For the future both the Trade menu item and the Trade button are withdrawn.
		assertFalse(menuTitles(main).contains(main.getString(R.string.quote_details_trade)));
		assertFalse(main.findViewById(R.id.btnTrade).isEnabled());
	}
}
