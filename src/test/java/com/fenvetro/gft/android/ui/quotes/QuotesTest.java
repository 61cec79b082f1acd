package com.fenvetro.gft.android.ui.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quotes section: live prices from the stand-in, and what tapping a row or a price opens. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	private AppDriver driver;
	private DealBookActivity main;
	private ListView list;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
		main = driver.login("demo", "demo123");
		list = (ListView) main.findViewById(R.id.quotesList);
		AppDriver.waitUntil("the quotes", () -> list.getChildCount() == 6);
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void showsLivePricesAndOpensChartAndTicket() {
		View eurusd = Screens.row(list, "EUR/USD");
		assertEquals("Spread: 1.2", text(eurusd, R.id.quotesSpread));
		assertEquals("1.0834", price(eurusd, R.id.quoteBidPrice).substring(0, 6));
		double start = driver.server.getBid("EUR/USD");
		driver.server.setPrice("EUR/USD", start + 0.0021);
		AppDriver.waitUntil("a rising bid", () -> color(Screens.row(list, "EUR/USD")) == main.getResources().getColor(R.color.quotes_up));
		assertEquals(String.format("%.5f", start + 0.0021), price(Screens.row(list, "EUR/USD"), R.id.quoteBidPrice));
		assertEquals(String.format("%.5f", start + 0.0021 + 0.00012), price(Screens.row(list, "EUR/USD"), R.id.quoteAskPrice));
		driver.server.setPrice("EUR/USD", start);
		AppDriver.waitUntil("a falling bid", () -> color(Screens.row(list, "EUR/USD")) == main.getResources().getColor(R.color.quotes_down));

		// a tap on the row opens the chart section on that instrument
		int gold = Screens.position(list, "GOLD");
		list.performItemClick(list.getChildAt(gold), gold, gold);
		AppDriver.waitUntil("the chart section", () -> main.getFragmentStack().getCurrent() instanceof QuoteDetailsFragment
				&& main.findViewById(R.id.instrument_selector) != null);
		assertEquals("GOLD", ((TextView) main.findViewById(R.id.instrument_selector)).getText().toString());
		assertEquals("GOLD", driver.app.getChartModel().getSymbol().getSymbol());

		// bid sells, ask buys
		main.onBackPressed();
		AppDriver.waitUntil("the quotes again", () -> main.findViewById(R.id.quotesList) != null
				&& ((ListView) main.findViewById(R.id.quotesList)).getChildCount() == 6);
		list = (ListView) main.findViewById(R.id.quotesList);
		Screens.row(list, "GBP/USD").findViewById(R.id.quoteBidPrice).performClick();
		assertTicket("GBP/USD", "Sell");
		main.onBackPressed();
		AppDriver.waitUntil("the quotes again", () -> main.findViewById(R.id.quotesList) != null
				&& ((ListView) main.findViewById(R.id.quotesList)).getChildCount() == 6);
		list = (ListView) main.findViewById(R.id.quotesList);
		Screens.row(list, "DAX").findViewById(R.id.quoteAskPrice).performClick();
		assertTicket("DAX", "Buy");
	}

	private void assertTicket(String symbol, String direction) {
		// the ticket takes the tapped side once it has set itself up for the instrument
		AppDriver.waitUntil("a " + direction + " ticket", () -> main.getFragmentStack().getCurrent() instanceof OrderEditorFragment
				&& main.findViewById(R.id.directionSpinner) != null
				&& direction.equals(((Spinner) main.findViewById(R.id.directionSpinner)).getSelectedItem().toString()));
		assertEquals(symbol, ((TextView) main.findViewById(R.id.instrument_selector)).getText().toString());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String price(View row, int id) {
		View price = row.findViewById(id);
		return text(price, R.id.priceFirstPart) + text(price, R.id.pricePipsPart) + text(price, R.id.pricePrecPart);
	}

	private static int color(View row) {
		return ((TextView) row.findViewById(R.id.quoteBidPrice).findViewById(R.id.pricePipsPart)).getCurrentTextColor();
	}
}
