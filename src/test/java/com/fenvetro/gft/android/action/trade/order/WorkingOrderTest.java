package com.fenvetro.gft.android.action.trade.order;

import static com.fenvetro.gft.android.ui.order.TradingScreens.answer;
import static com.fenvetro.gft.android.ui.order.TradingScreens.choose;
import static com.fenvetro.gft.android.ui.order.TradingScreens.dialog;
import static com.fenvetro.gft.android.ui.order.TradingScreens.find;
import static com.fenvetro.gft.android.ui.order.TradingScreens.message;
import static com.fenvetro.gft.android.ui.order.TradingScreens.pick;
import static com.fenvetro.gft.android.ui.order.TradingScreens.placeOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.row;
import static com.fenvetro.gft.android.ui.order.TradingScreens.rows;
import static com.fenvetro.gft.android.ui.order.TradingScreens.screen;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tap;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapRow;
import static com.fenvetro.gft.android.ui.order.TradingScreens.text;
import static com.fenvetro.gft.android.ui.order.TradingScreens.type;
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
import com.fenvetro.gft.android.ui.order.TradingScreens;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;
import com.fenvetro.screens.OrdersModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing and cancelling a working order from its details. */
@RunWith(RobolectricTestRunner.class)
public class WorkingOrderTest {
	private static final int LIMIT = 1, STOP = 2;
	private AppDriver driver;
	private DealBookActivity main;

	@Before
	public void start() throws Exception {
		driver = TradingScreens.start();
		main = driver.login("demo", "demo123");
	}

	@After
	public void stop() {
		TradingScreens.stop(driver);
	}

	@Test
	public void editedLimitOrderKeepsItsInstrumentAccountAndDirection() {
		// a sell limit in the second account
		tapQuote(driver, main, "EUR/USD", true);
		pick(find(main, R.id.typeSpinner), LIMIT);
		pick(find(main, R.id.directionSpinner), 1);
		tap(find(main, R.id.account_selector));
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list), 1);
		type(find(main, R.id.priceEdit), "1.08500");
		type(find(main, R.id.lotsQtyEdit), "2");
		tap(main, R.id.btnDone);
		ListView orders = waitForOrders(1);
		int id = ((Order) orders.getAdapter().getItem(0)).getOrderId();

		tapRow(orders, 0);
		choose(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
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

		type(find(main, R.id.priceEdit), "1.08600");
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the new price", () -> main.getFragmentStack().getCurrent() instanceof OrdersFragment
				&& rows(find(main, R.id.ordersList)) == 1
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
		tap(find(main, R.id.trailingCheck));
		type(find(main, R.id.trailingEdit), "150");
		tap(main, R.id.btnDone);
		tapRow(waitForOrders(1), 0);
		choose(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
		assertEquals("Stop", ((Spinner) find(main, R.id.typeSpinner)).getSelectedItem());
		CheckBox trailing = find(main, R.id.trailingCheck);
		assertTrue(trailing.isChecked());
		assertFalse(trailing.isEnabled());
		assertEquals("150", text(screen(main), R.id.trailingEdit));

		type(find(main, R.id.trailingEdit), "100");
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the new trailing", () -> main.getFragmentStack().getCurrent() instanceof OrdersFragment
				&& rows(find(main, R.id.ordersList)) == 1
				&& text(row(find(main, R.id.ordersList), 0), R.id.orderPrice).equals("(100) 1.07340"));
	}

	@Test
	public void cancellingAsksFirstThenTheOrderIsGone() {
		placeOrder(driver, main, "EUR/USD", LIMIT, false, "1.08300", "1");
		tapRow(find(main, R.id.ordersList), 0);
		choose(main, R.string.cancel_order_action);
		assertEquals("Cancel this order?", message(dialog()));
		answer(dialog(), AlertDialog.BUTTON_NEGATIVE);
		AppDriver.waitUntil("a while", () -> true);
		assertTrue(main.getFragmentStack().getCurrent() instanceof OrderDetailsFragment);
		assertEquals(1, OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().size());

		choose(main, R.string.cancel_order_action);
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitForOrders(0);
		assertEquals("Working(0)", text(screen(main), R.id.workingOrders));
	}

	@Test
	public void refusedCancelAndEditShowTheServersError() {
		placeOrder(driver, main, "EUR/USD", LIMIT, false, "1.08300", "1");
		int id = ((Order) ((ListView) find(main, R.id.ordersList)).getAdapter().getItem(0)).getOrderId();
		tapRow(find(main, R.id.ordersList), 0);
		// the order fills while its details are shown
		driver.server.setPrice("EUR/USD", 1.08280);
		AppDriver.waitUntil("the fill", () -> OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().isEmpty());

		choose(main, R.string.cancel_order_action);
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);
		AppDriver.waitUntil("the refusal", () -> message(dialog()).equals("Unknown order " + id));
		assertTrue(dialog().isShowing());
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.getFragmentStack().getCurrent() instanceof OrderDetailsFragment);

		choose(main, R.string.edit_order_action);
		waitTicket(driver, main, "EUR/USD");
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the refusal", () -> message(dialog()).equals("Unknown order " + id) && dialog().isShowing());
		assertTrue(main.getFragmentStack().getCurrent() instanceof OrderEditorFragment);
	}

	/** Waits for the Orders section to list the given number of working orders. */
	private ListView waitForOrders(int count) {
		AppDriver.waitUntil(count + " working orders", () -> main.getFragmentStack().getCurrent() instanceof OrdersFragment
				&& rows(find(main, R.id.ordersList)) == count);
		return find(main, R.id.ordersList);
	}
}
