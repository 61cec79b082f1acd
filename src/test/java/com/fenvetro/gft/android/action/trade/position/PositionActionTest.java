/*
 * Opens positions with market orders, then works on one from its details: close, a FIFO warning,
 * close-by, reverse and protect. main is not set in a field initializer because tests log in as
 * different users, and one test must set a configuration property before logging in. openPosition
 * finds a position by the text of its symbol and amount, waits for it to appear and opens its
 * details; back returns from the details to the list. In marketOrder, false buys and true sells,
 * as the Buy 20,000 left by close-by shows.
 */
package com.fenvetro.gft.android.action.trade.position;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.chooseItem;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.menuTitles;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.marketOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.screens.PositionsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Close, close-by, reverse and protect, from a position's details. */
@RunWith(RobolectricTestRunner.class)
public class PositionActionTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private DealBookActivity main;

	@Test
	public void closeAsksForTheInstrumentThenClosesThatTicketOnly() {
		main = driver.login("demo", "demo123");
		marketOrder(driver, main, "EUR/USD", false, "1");
		marketOrder(driver, main, "EUR/USD", false, "2");
		// Orders of one and two lots make positions of 10,000 and 20,000; closing the 20,000 one
		// must leave only the 10,000 row, in the list and in the model.
		openPosition("EUR/USD", "20,000");
		menu(main, R.string.close_position_action);
		assertEquals("Close position EUR/USD?", message(alertDialog()));
		press(AlertDialog.BUTTON_POSITIVE);
		waitUntil("the closed position", () -> current(main) instanceof PositionsFragment
				&& rowCount(find(main, R.id.positionsList)) == 1);
		assertEquals("10,000", text(row(find(main, R.id.positionsList), 0), R.id.posAmount));
		assertEquals(1, PositionsModel.obtain(driver.app.getConnection()).notifyChange().getPositions().size());
	}

	@Test
	public void aFifoBuildWarnsThatClosingANewerPositionClosesTheOldestFirst() throws Exception {
		// With ticket.specific.enabled false, closing the newer 20,000 position warns that the
		// oldest closes first. The 10,000 position, opened first, gets the plain prompt.
		driver.setConfProperty("ticket.specific.enabled", "false");
		main = driver.login("demo", "demo123");
		marketOrder(driver, main, "EUR/USD", false, "1");
		marketOrder(driver, main, "EUR/USD", false, "2");
		openPosition("EUR/USD", "20,000");
		menu(main, R.string.close_position_action);
		assertEquals("Positions are closed first in, first out: closing 20,000 Euro / US Dollar closes the oldest position first. Continue?",
				message(alertDialog()));
		press(AlertDialog.BUTTON_NEGATIVE);

		openPosition("EUR/USD", "10,000");
		menu(main, R.string.close_position_action);
		assertEquals("Close position EUR/USD?", message(alertDialog()));
	}

	@Test
	public void closeByTakesAnOppositePositionFromTheList() {
		main = driver.login("trader", "trader123");
		marketOrder(driver, main, "EUR/USD", false, "3");
		marketOrder(driver, main, "EUR/USD", true, "1");
		// Three lots are bought and one sold, so the only opposite entry is the 10,000 sell.
		// Closing by it leaves Buy 20,000, which is 30,000 minus 10,000.
		openPosition("EUR/USD", "30,000");
		menu(main, R.string.closeby_position_action);
		AlertDialog list = alertDialog();
		assertEquals(1, list.getListView().getCount());
		String opposite = list.getListView().getItemAtPosition(0).toString();
		assertTrue(opposite, opposite.endsWith(": 10,000 @ 1.08340"));
		chooseItem(0);
		// The confirmation quotes the chosen entry's text after the word by.
		assertTrue(message(alertDialog()), message(alertDialog()).endsWith(" by " + opposite + "?"));
		press(AlertDialog.BUTTON_POSITIVE);

		waitUntil("what is left", () -> current(main) instanceof PositionsFragment
				&& rowCount(find(main, R.id.positionsList)) == 1);
		View left = row(find(main, R.id.positionsList), 0);
		assertEquals("Buy 20,000", text(left, R.id.posType) + " " + text(left, R.id.posAmount));
	}

	@Test
	public void reverseIsAMarketOrderOfTwiceTheVolumeTheOtherWay() {
		main = driver.login("netter", "netter123");
		marketOrder(driver, main, "EUR/USD", false, "2");
		// The netter's 2-lot buy is reversed by a sell of twice that, 4 lots or 40,000, with
		// direction and lots locked. A 20,000 buy against a 40,000 sell leaves Sell 20,000.
		openPosition("EUR/USD", "20,000");
		menu(main, R.string.reverse_position_action);
		waitTicket(driver, main, "EUR/USD");
		Spinner direction = find(main, R.id.directionSpinner);
		assertEquals("Sell", direction.getSelectedItem());
		assertFalse(direction.isEnabled());
		assertEquals("4", text(screen(main), R.id.lotsQtyEdit));
		assertFalse(find(main, R.id.lotsQtyEdit).isEnabled());
		click(main, R.id.btnDone);
		assertEquals("Sell EUR/USD 40,000@market", message(alertDialog()));
		press(AlertDialog.BUTTON_POSITIVE);

		waitUntil("the reversed position", () -> current(main) instanceof PositionsFragment
				&& rowCount(find(main, R.id.positionsList)) == 1
				&& text(row(find(main, R.id.positionsList), 0), R.id.posType).equals("Sell"));
		assertEquals("20,000", text(row(find(main, R.id.positionsList), 0), R.id.posAmount));
	}

	@Test
	public void protectAttachesALimitThenAStopShownWithThePositionAndInOrdersAndTheLimitClosesIt() {
		main = driver.login("trader", "trader123");
		marketOrder(driver, main, "EUR/USD", false, "2");
		openPosition("EUR/USD", "20,000");

		// The first protect opens a limit ticket on the opposite side with the position's 2 lots
		// locked, and 1.09000 becomes the limit attached in the details.
		menu(main, R.string.protect_position_action);
		waitTicket(driver, main, "EUR/USD");
		assertEquals("Limit", ((Spinner) find(main, R.id.typeSpinner)).getSelectedItem());
		assertEquals("Sell", ((Spinner) find(main, R.id.directionSpinner)).getSelectedItem());
		assertFalse(find(main, R.id.directionSpinner).isEnabled());
		assertEquals("2", text(screen(main), R.id.lotsQtyEdit));
		assertFalse(find(main, R.id.lotsQtyEdit).isEnabled());
		typeKeys(find(main, R.id.priceEdit), "1.09000");
		click(main, R.id.btnDone);
		waitUntil("the position's limit", () -> current(main) instanceof PositionDetailsFragment
				&& text(screen(main), R.id.pos_attachedLmt).equals(" 1.09000"));

		// With a limit already attached, the next protect offers a locked Stop, set here at
		// 1.07000.
		menu(main, R.string.protect_position_action);
		waitTicket(driver, main, "EUR/USD");
		Spinner type = find(main, R.id.typeSpinner);
		assertEquals("Stop", type.getSelectedItem());
		assertFalse(type.isEnabled());
		typeKeys(find(main, R.id.priceEdit), "1.07000");
		click(main, R.id.btnDone);
		waitUntil("the position's stop", () -> current(main) instanceof PositionDetailsFragment
				&& text(screen(main), R.id.pos_attachedStop).equals(" 1.07000"));
		// Once both are attached, only Close is left in the menu from the fourth title on.
		assertEquals(Arrays.asList("Close"), menuTitles(main).subList(3, menuTitles(main).size()));

		back();
		// The list row shows both attached prices, and the model counts two orders, the limit and
		// the stop.
		View position = row(find(main, R.id.positionsList), 0);
		assertTrue(text(position, R.id.attachedLmt), text(position, R.id.attachedLmt).endsWith("1.09000"));
		assertTrue(text(position, R.id.attachedStop), text(position, R.id.attachedStop).endsWith("1.07000"));
		assertEquals(2, OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().size());

		tapRow(find(main, R.id.positionsList), 0);
		// The limit link opens that order's details, which show its id and its linked ticket; the
		// test takes the limit to be the model's first order.
		tap(find(main, R.id.pos_open_limit));
		assertTrue(current(main) instanceof OrderDetailsFragment);
		Order limit = (Order) OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().get(0);
		assertEquals(String.valueOf(limit.getOrderId()), text(screen(main), R.id.order_orderId));
		assertEquals(String.valueOf(limit.getLinkedTicketId()), text(screen(main), R.id.linked_pos_id));

		// the limit hit closes the position (no new one the other way) and cancels the stop
		driver.server.setPrice("EUR/USD", 1.09010);
		// 1.09010 is above the 1.09000 limit, and once the position is gone no orders may remain
		// either.
		waitUntil("no position", () -> PositionsModel.obtain(driver.app.getConnection()).notifyChange().getPositions().isEmpty());
		assertTrue(OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().isEmpty());
	}

	/** Opens the Positions section (or goes back to its list) and the details of a position. */
	private void openPosition(String symbol, String amount) {
		AppDriver.section(main, R.string.positions_title);
		// A previous call may have left the details open, so back returns to the list before
		// searching.
		if (current(main) instanceof PositionDetailsFragment)
			back();
		ListView list = find(main, R.id.positionsList);
		// The row is searched twice: first polled until it exists, then again for the index to
		// tap.
		waitUntil("the position", () -> position(list, symbol, amount) >= 0);
		tapRow(list, position(list, symbol, amount));
		assertTrue(current(main) instanceof PositionDetailsFragment);
	}

	private void back() {
		main.onBackPressed();
		idle();
	}

	private static int position(ListView list, String symbol, String amount) {
		// A linear scan for the first row whose two texts both match; -1 when none does, which the
		// wait above treats as not there yet.
		for (int i = 0; i < rowCount(list); i++) {
			View row = row(list, i);
			if (text(row, R.id.quoteSymbolText).equals(symbol) && text(row, R.id.posAmount).equals(amount))
				return i;
		}
		return -1;
	}
}
