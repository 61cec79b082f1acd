package com.fenvetro.gft.android.ui.quotes.details;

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
import com.fenvetro.gft.android.ui.quotes.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The chart section's quote details, its instrument selector and the trade entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuoteDetailsTest {
	private AppDriver driver;
	private DealBookActivity main;

	private void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
		main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.chart_title);
		AppDriver.waitUntil("the details", () -> main.findViewById(R.id.quote_details_bid_view) != null
				&& text(R.id.quote_details_bid_view).contains("1.08340"));
	}

	@After
	public void stop() {
		if (driver != null)
			driver.stop();
		Screens.ownInstruments();
	}

	@Test
	public void showsTheStandInsValuesAndTheChosenInstrument() throws Exception {
		start();
		assertEquals("EUR/USD", text(R.id.instrument_selector));
		driver.server.setPrice("EUR/USD", 1.2);
		AppDriver.waitUntil("the new high", () -> text(R.id.quote_details_high).trim().equals("1.20000"));
		double close = Double.parseDouble(text(R.id.quote_details_close));
		assertEquals(" 1.20000\nSell", text(R.id.quote_details_bid_view));
		assertEquals(" 1.20012\nBuy", text(R.id.quote_details_ask_view));
		assertEquals(String.format("%.5f", 1.2 - close), text(R.id.quote_details_net_change));
		assertEquals(String.format("%.2f", 100 * (1.2 - close) / close), text(R.id.quote_details_percent_change));
		assertEquals("Spread: 1.2", text(R.id.quote_details_spread_text));
		assertTrue(Double.parseDouble(text(R.id.quote_details_low)) < 1.2);
		assertTrue(Double.parseDouble(text(R.id.quote_details_open)) > 0);

		// the selector lists the quote list; its quick search finds others at the stand-in
		AppDriver.click(main, R.id.instrument_selector);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.search_list);
		AppDriver.waitUntil("the quote list", () -> choices.getChildCount() == 6);
		assertEquals("Euro / US Dollar", ((TextView) choices.getChildAt(0).findViewById(R.id.instrumentSymbol)).getText().toString());
		((TextView) dialog.findViewById(R.id.quotes_manage_edit_text)).setText("franc");
		AppDriver.waitUntil("the match", () -> choices.getAdapter().getCount() == 1 && choices.getChildCount() == 1);
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		AppDriver.waitUntil("USD/CHF's details", () -> text(R.id.quote_details_bid_view).contains("0.88120"));
		assertFalse(dialog.isShowing());
		assertEquals("USD/CHF", text(R.id.instrument_selector));
		assertEquals("Spread: 1.8", text(R.id.quote_details_spread_text));

		// it trades
		assertTrue(Screens.hasMenu(main, R.string.quote_details_trade));
		AppDriver.click(main, R.id.btnTrade);
		AppDriver.waitUntil("the ticket", () -> main.getFragmentStack().getCurrent() instanceof OrderEditorFragment
				&& main.findViewById(R.id.instrument_selector) != null);
		assertEquals("USD/CHF", text(R.id.instrument_selector));
	}

	@Test
	public void futureIsNotTraded() throws Exception {
		Screens.moreInstruments("11;BUND;Euro Bund Future;Futures|Rates;2;2;1;1;100;FUT:Futures;EUR;131.50;2;5;n");
		start();
		assertTrue(main.findViewById(R.id.btnTrade).isEnabled());
		AppDriver.click(main, R.id.instrument_selector);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.search_list);
		((TextView) dialog.findViewById(R.id.quotes_manage_edit_text)).setText("bund");
		AppDriver.waitUntil("the future", () -> choices.getAdapter().getCount() == 1 && choices.getChildCount() == 1);
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		AppDriver.waitUntil("its details", () -> text(R.id.quote_details_bid_view).contains("131.50"));
		assertFalse(Screens.hasMenu(main, R.string.quote_details_trade));
		assertFalse(main.findViewById(R.id.btnTrade).isEnabled());
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
