/*
 * Checks the Quotes section against live prices from driver.server. It moves the EUR/USD bid up
 * and down and watches the pip digits of the bid change colour. Tapping a row must open the chart
 * section on that instrument. Tapping the bid or the ask must open the ticket as a sell or a buy.
 * The private helpers find a row by its symbol, join the three text parts of a price, and read the
 * colour of the pip part.
 */
package com.fenvetro.gft.android.ui.quotes;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.shownPosition;
import static com.fenvetro.gft.android.AppDriver.shownRow;
import static com.fenvetro.gft.android.AppDriver.tapShownRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.waitForQuotes;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quotes section: live prices from the stand-in, and what tapping a row or a price opens. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void showsLivePricesAndOpensChartAndTicket() {
		// waitForQuotes returns only after the list shows six rows.
		ListView list = waitForQuotes(main);
		View eurusd = row(list, "EUR/USD");
		assertEquals("Spread: 1.2", text(eurusd, R.id.quotesSpread));
		// The bid is spread over three text views; the first six characters of their joined text
		// are compared.
		assertEquals("1.0834", price(eurusd, R.id.quoteBidPrice).substring(0, 6));
		double start = driver.server.getBid("EUR/USD");
		// A rise of 0.0021 moves the bid up, and the pip part turns the up colour.
		driver.server.setPrice("EUR/USD", start + 0.0021);
		waitUntil("a rising bid", () -> color(row(list, "EUR/USD")) == main.getResources().getColor(R.color.quotes_up));
		assertEquals(String.format("%.5f", start + 0.0021), price(row(list, "EUR/USD"), R.id.quoteBidPrice));
		// The ask follows the bid at the 1.2-pip spread, 0.00012 above it.
		assertEquals(String.format("%.5f", start + 0.0021 + 0.00012), price(row(list, "EUR/USD"), R.id.quoteAskPrice));
		// Going back to the starting bid is a fall from the raised price, so the colour switches
		// to down.
		driver.server.setPrice("EUR/USD", start);
		waitUntil("a falling bid", () -> color(row(list, "EUR/USD")) == main.getResources().getColor(R.color.quotes_down));

		// a tap on the row opens the chart section on that instrument
		tapShownRow(list, shownPosition(list, R.id.quoteSymbolText, "GOLD"));
		waitUntil("the chart section", () -> current(main) instanceof QuoteDetailsFragment
				&& main.findViewById(R.id.instrument_selector) != null);
		assertEquals("GOLD", text(main, R.id.instrument_selector));
		// The shared chart model follows the tapped row, as well as the selector text.
		assertEquals("GOLD", driver.app.getChartModel().getSymbol().getSymbol());

		// bid sells, ask buys
		main.onBackPressed();
		// Back in Quotes, the bid of GBP/USD opens a sell ticket and the ask of DAX a buy ticket.
		row(waitForQuotes(main), "GBP/USD").findViewById(R.id.quoteBidPrice).performClick();
		assertTicket("GBP/USD", "Sell");
		main.onBackPressed();
		row(waitForQuotes(main), "DAX").findViewById(R.id.quoteAskPrice).performClick();
		assertTicket("DAX", "Buy");
	}

	private void assertTicket(String symbol, String direction) {
		// the ticket takes the tapped side once it has set itself up for the instrument
		waitUntil("a " + direction + " ticket", () -> current(main) instanceof OrderEditorFragment
				&& main.findViewById(R.id.directionSpinner) != null
				&& direction.equals(((Spinner) main.findViewById(R.id.directionSpinner)).getSelectedItem().toString()));
		// The ticket's instrument selector names the tapped instrument.
		assertEquals(symbol, text(main, R.id.instrument_selector));
	}

	private static View row(ListView list, String symbol) {
		// Looks the row up among the list's shown rows by the text of its symbol view.
		return shownRow(list, R.id.quoteSymbolText, symbol);
	}

	private static String price(View row, int id) {
		View price = row.findViewById(id);
		// Joins the three parts in order, so the result compares directly with a "%.5f" string of
		// the price.
		return text(price, R.id.priceFirstPart) + text(price, R.id.pricePipsPart) + text(price, R.id.pricePrecPart);
	}

	private static int color(View row) {
		// Only the pip part of the bid is read, because that is the part the up and down colours
		// are checked on.
		return ((TextView) row.findViewById(R.id.quoteBidPrice).findViewById(R.id.pricePipsPart)).getCurrentTextColor();
	}
}
