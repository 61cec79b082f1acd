/*
 * Places working orders through the trading screens, then changes them from their details: editing
 * a limit and a trailing stop, cancelling with and without confirmation, and actions the server
 * refuses after a fill. The driver holds prices still, so orders stay working until a test moves a
 * price with setPrice. After each step that goes through the server, the test waits on the orders
 * list or on the orders model, read through notifyChange. Order ids taken from the list adapter
 * tie a row before an edit to the row after it.
 */
package com.fenvetro.gft.android.action.trade.order;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.pick;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.placeOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitForOrders;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;
import com.fenvetro.screens.OrdersModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing and cancelling a working order from its details. */
@RunWith(RobolectricTestRunner.class)
public class WorkingOrderTest {
	/**
	 * Positions in the order type spinner, as the Limit and Stop names read back on editing show.
	 */
	private static final int LIMIT = 1, STOP = 2;
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void editedLimitOrderKeepsItsInstrumentAccountAndDirection() {
		// a sell limit in the second account
		tapQuote(driver, main, "EUR/USD", true);
		pick(find(main, R.id.typeSpinner), LIMIT);
		// Direction 1 makes the order a sell, read back later as Sell; row 1 of the account search
		// list picks the second account.
		pick(find(main, R.id.directionSpinner), 1);
		tap(find(main, R.id.account_selector));
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list), 1);
		typeKeys(find(main, R.id.priceEdit), "1.08500");
		typeKeys(find(main, R.id.lotsQtyEdit), "2");
		click(main, R.id.btnDone);
		ListView orders = waitForOrders(main, 1);
		// The id is kept to show that the edit changed this order rather than placing a new one.
		int id = ((Order) orders.getAdapter().getItem(0)).getOrderId();

		tapRow(orders, 0);
		menu(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
		// The edit ticket keeps the order's own values but locks type, instrument, account and
		// direction, and it hides the expiration line; the price stays open, as the typing below
		// shows.
		Spinner type = find(main, R.id.typeSpinner), direction = find(main, R.id.directionSpinner);
		assertEquals("Limit", type.getSelectedItem());
		assertFalse(type.isEnabled());
		assertFalse(find(main, R.id.instrument_selector).isEnabled());
		assertEquals("Demo EUR ", text(screen(main), R.id.account_selector));
		assertFalse(find(main, R.id.account_selector).isEnabled());
		assertEquals("Sell", direction.getSelectedItem());
		assertFalse(direction.isEnabled());
		assertEquals("1.08500", text(screen(main), R.id.priceEdit));
		assertEquals("2", text(screen(main), R.id.lotsQtyEdit));
		assertEquals(View.GONE, find(main, R.id.expirationLine).getVisibility());

		typeKeys(find(main, R.id.priceEdit), "1.08600");
		click(main, R.id.btnDone);
		// The row shows the price with a leading space, and the 2 lots typed earlier appear as
		// 20,000.
		waitUntil("the new price", () -> current(main) instanceof OrdersFragment
				&& rowCount(find(main, R.id.ordersList)) == 1
				&& text(row(find(main, R.id.ordersList), 0), R.id.orderPrice).equals(" 1.08600"));
		View edited = row(find(main, R.id.ordersList), 0);
		assertEquals(id, ((Order) ((ListView) find(main, R.id.ordersList)).getAdapter().getItem(0)).getOrderId());
		assertEquals("EUR/USD Sell 20,000", text(edited, R.id.quoteSymbolText) + " " + text(edited, R.id.orderDirection)
				+ " " + text(edited, R.id.orderSize));
		assertEquals("Demo EUR (EUR)", text(edited, R.id.account_label_currency));
	}

	@Test
	public void editedTrailingStopKeepsTrailingWithANewDistance() {
		tapQuote(driver, main, "EUR/USD", true);
		pick(find(main, R.id.typeSpinner), STOP);
		pick(find(main, R.id.directionSpinner), 1);
		// A stop made trailing with distance 150. On edit, the check stays set but locked, and
		// only the distance changes, to 100.
		tap(find(main, R.id.trailingCheck));
		typeKeys(find(main, R.id.trailingEdit), "150");
		click(main, R.id.btnDone);
		tapRow(waitForOrders(main, 1), 0);
		menu(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
		assertEquals("Stop", ((Spinner) find(main, R.id.typeSpinner)).getSelectedItem());
		CheckBox trailing = find(main, R.id.trailingCheck);
		assertTrue(trailing.isChecked());
		assertFalse(trailing.isEnabled());
		assertEquals("150", text(screen(main), R.id.trailingEdit));

		typeKeys(find(main, R.id.trailingEdit), "100");
		click(main, R.id.btnDone);
		// The row then shows the new distance in brackets before the stop price.
		waitUntil("the new trailing", () -> current(main) instanceof OrdersFragment
				&& rowCount(find(main, R.id.ordersList)) == 1
				&& text(row(find(main, R.id.ordersList), 0), R.id.orderPrice).equals("(100) 1.07340"));
	}

	@Test
	public void cancellingAsksFirstThenTheOrderIsGone() {
		placeOrder(driver, main, "EUR/USD", LIMIT, false, "1.08300", "1");
		tapRow(find(main, R.id.ordersList), 0);
		menu(main, R.string.cancel_order_action);
		// Cancel needs a confirmation: the negative button keeps the details screen and leaves the
		// model's single order in place.
		assertEquals("Cancel this order?", message(alertDialog()));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitUntil("a while", () -> true);
		assertTrue(current(main) instanceof OrderDetailsFragment);
		assertEquals(1, OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().size());

		// Asked again and confirmed, the order leaves the list, and the working count drops to 0.
		menu(main, R.string.cancel_order_action);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForOrders(main, 0);
		assertEquals("Working(0)", text(screen(main), R.id.workingOrders));
	}

	@Test
	public void refusedCancelAndEditShowTheServersError() {
		placeOrder(driver, main, "EUR/USD", LIMIT, false, "1.08300", "1");
		int id = ((Order) ((ListView) find(main, R.id.ordersList)).getAdapter().getItem(0)).getOrderId();
		tapRow(find(main, R.id.ordersList), 0);
		// the order fills while its details are shown
		driver.server.setPrice("EUR/USD", 1.08280);
		// 1.08280 is below the order's 1.08300 price; the wait ends when the model holds no
		// orders, while the details screen is still showing.
		waitUntil("the fill", () -> OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().isEmpty());

		menu(main, R.string.cancel_order_action);
		press(AlertDialog.BUTTON_POSITIVE);
		// Cancelling the filled order is refused with the server's text, which names the id;
		// dismissing that dialog keeps the details screen.
		waitUntil("the refusal", () -> ("Unknown order " + id).equals(message(alertDialog())));
		assertTrue(alertDialog().isShowing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(current(main) instanceof OrderDetailsFragment);

		menu(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
		click(main, R.id.btnDone);
		// Editing the filled order is refused the same way, and the editor stays open behind the
		// error.
		waitUntil("the refusal", () -> ("Unknown order " + id).equals(message(alertDialog())) && alertDialog().isShowing());
		assertTrue(current(main) instanceof OrderEditorFragment);
	}
}
