/*
 * Drives the trade ticket the way a user does, through the AppDriver helpers: tapQuote opens the
 * ticket from a quote, the type and expiration spinners and the price and lots fields are filled,
 * and Done submits. Each test then waits in the Orders section for the working list to reach an
 * expected size, and checks both the shown row and the Order object behind it. Price moves are
 * made on driver.server, and the tests watch an order fill or leave the list. The refused-input
 * tests check that an alert appears, that the editor model is still up to date and that the ticket
 * stays on screen.
 */
package com.fenvetro.gft.android.ui.order;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.pick;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitForOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.screens.OrderEditorModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Limit and stop orders from the trade ticket: expiration, trailing, the price check. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderTest {
	/**
	 * Positions in the ticket's type spinner, as passed to pick.
	 */
	private static final int LIMIT = 1, STOP = 2;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own driver and its own
	 * logged-in screen from these two field initialisers.
	 */
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void limitOrderWithAnExpirationWorksUntilThePriceCrossesIt() {
		// Passing false taps the ask, so the ticket opens as a buy, which the Buy row checked
		// below confirms.
		tapQuote(driver, main, "EUR/USD", false);
		pick(find(main, R.id.typeSpinner), LIMIT);
		Spinner expiration = find(main, R.id.expirationSpinner);
		// EUR/USD offers two expirations, the default and DAY; the GOLD test further down shows an
		// instrument with only the default.
		assertEquals(2, expiration.getCount());
		assertEquals(TimeInForce.DEFAULT, expiration.getItemAtPosition(0));
		assertEquals("DAY", ((TimeInForce) expiration.getItemAtPosition(1)).getCode());
		pick(expiration, 1);
		typeKeys(find(main, R.id.priceEdit), "1.08300");
		// Two lots appear as "20,000" in the order row, so one lot is 10,000 units here.
		typeKeys(find(main, R.id.lotsQtyEdit), "2");
		click(main, R.id.btnDone);

		// Done also switches to the Orders section, because waitForOrders only passes once
		// OrdersFragment is current and shows one row.
		ListView orders = waitForOrders(main, 1);
		assertEquals("Working(1)", text(screen(main), R.id.workingOrders));
		View row = row(orders, 0);
		assertEquals("EUR/USD", text(row, R.id.quoteSymbolText));
		assertEquals("Limit", text(row, R.id.orderType));
		assertEquals("Buy", text(row, R.id.orderDirection));
		assertEquals("20,000", text(row, R.id.orderSize));
		// Reads the Order from the adapter so that the stored price and expiration are checked,
		// not only the text on screen.
		Order order = (Order) orders.getAdapter().getItem(0);
		assertEquals("1.08300", CompactNumber.format(order.getPriceL()));
		assertEquals("DAY", order.getExpireId().getCode());

		// the ask (bid + 1.2 pips) falls to the limit
		driver.server.setPrice("EUR/USD", 1.08288);
		// A bid of 1.08288 plus the 0.00012 spread gives an ask of 1.08300, which equals the
		// limit, so the order fills and the working list drops to zero.
		waitForOrders(main, 0);
		assertEquals("Working(0)", text(screen(main), R.id.workingOrders));
		click(main, R.id.filledOrders);
		ListView filled = find(main, R.id.ordersList);
		assertEquals(1, rowCount(filled));
		// The fill happened at the limit price itself.
		assertEquals("1.08300", CompactNumber.format(((Order) filled.getAdapter().getItem(0)).getFilledPriceL()));
	}

	@Test
	public void trailingIsOneToAThousandPipsAndSetsTheStopPrice() {
		// Passing true taps the bid, so this ticket opens as a sell.
		tapQuote(driver, main, "EUR/USD", true);
		pick(find(main, R.id.typeSpinner), STOP);
		// Position 1 is Sell, as the order row checked at the end shows.
		pick(find(main, R.id.directionSpinner), 1);
		// Turning trailing on disables the price field; the price is then derived from the
		// trailing distance.
		tap(find(main, R.id.trailingCheck));
		EditText trailing = find(main, R.id.trailingEdit);
		EditText price = find(main, R.id.priceEdit);
		assertFalse(price.isEnabled());

		// The field refuses a 0, so it stays empty and the lowest distance is 1.
		typeKeys(trailing, "0");
		assertEquals("", trailing.getText().toString());
		click(main, R.id.btnDone);
		// Done with an empty trailing field raises the wrong-integer alert instead of submitting.
		assertEquals(main.getString(R.string.order_editor_wrong_int_field), message(alertDialog()));
		assertTrue(OrderEditorModel.obtain(driver.app.getConnection()).isUpToDate());

		// Typing "1500" leaves "150": the key that would take the value past 1000 is refused.
		typeKeys(trailing, "1500");
		assertEquals("150", trailing.getText().toString());
		// the bid less 150 pips
		assertEquals("1.06840", price.getText().toString());
		// 150 pips below the 1.08340 bid: 1.08340 − 150 × 0.00010 = 1.06840.
		click(main, R.id.btnDone);
		View row = row(waitForOrders(main, 1), 0);
		assertEquals("Trailing stop", text(row, R.id.orderType));
		assertEquals("Sell", text(row, R.id.orderDirection));
		// The row shows the trailing distance in parentheses before the stop price.
		assertEquals("(150) 1.06840", text(row, R.id.orderPrice));
	}

	@Test
	public void withoutExpirationTimesTheTicketOffersGoodTillCancelledOnly() {
		tapQuote(driver, main, "GOLD", false);
		pick(find(main, R.id.typeSpinner), LIMIT);
		Spinner expiration = find(main, R.id.expirationSpinner);
		// With a single entry the spinner is disabled and already holds the default.
		assertEquals(1, expiration.getCount());
		assertEquals(TimeInForce.DEFAULT, expiration.getSelectedItem());
		assertFalse(expiration.isEnabled());
		// Submits without typing a price or lots, so whatever the ticket filled in itself is used.
		click(main, R.id.btnDone);
		assertEquals(TimeInForce.DEFAULT, ((Order) waitForOrders(main, 1).getAdapter().getItem(0)).getExpireId());
	}

	@Test
	public void aPriceThatIsNoNumberIsRefused() {
		tapQuote(driver, main, "EUR/USD", false);
		pick(find(main, R.id.typeSpinner), LIMIT);
		// A lone "." cannot be parsed as a price.
		typeKeys(find(main, R.id.priceEdit), ".");
		click(main, R.id.btnDone);
		assertEquals(main.getString(R.string.order_editor_wrong_price_format), message(alertDialog()));
		// A wait whose condition holds at once still goes through waitUntil, so the checks below
		// come after whatever it runs.
		waitUntil("a while", () -> true);
		assertTrue(OrderEditorModel.obtain(driver.app.getConnection()).isUpToDate());
		// The refused ticket stays current and does not switch to the Orders section.
		assertSame(OrderEditorFragment.class, current(main).getClass());
	}
}
