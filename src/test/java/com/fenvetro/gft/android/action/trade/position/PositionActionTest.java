package com.fenvetro.gft.android.action.trade.position;

import static com.fenvetro.gft.android.ui.order.TradingScreens.answer;
import static com.fenvetro.gft.android.ui.order.TradingScreens.choose;
import static com.fenvetro.gft.android.ui.order.TradingScreens.dialog;
import static com.fenvetro.gft.android.ui.order.TradingScreens.find;
import static com.fenvetro.gft.android.ui.order.TradingScreens.marketOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.menu;
import static com.fenvetro.gft.android.ui.order.TradingScreens.message;
import static com.fenvetro.gft.android.ui.order.TradingScreens.row;
import static com.fenvetro.gft.android.ui.order.TradingScreens.rows;
import static com.fenvetro.gft.android.ui.order.TradingScreens.screen;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tap;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapRow;
import static com.fenvetro.gft.android.ui.order.TradingScreens.text;
import static com.fenvetro.gft.android.ui.order.TradingScreens.type;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.TradingScreens;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.screens.PositionsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Close, close-by, reverse and protect, from a position's details. */
@RunWith(RobolectricTestRunner.class)
public class PositionActionTest {
	private AppDriver driver;
	private DealBookActivity main;

	@Before
	public void start() throws Exception {
		driver = TradingScreens.start();
	}

	@After
	public void stop() {
		TradingScreens.stop(driver);
	}

	@Test
	public void closeAsksForTheInstrumentThenTheListHasNoPosition() {
		main = driver.login("demo", "demo123");
		marketOrder(driver, main, "EUR/USD", false, "1");
		openPosition("EUR/USD", "10,000");
		choose(main, R.string.close_position_action);
		assertEquals("Close position EUR/USD?", message(dialog()));
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);
		AppDriver.waitUntil("the closed position", () -> main.getFragmentStack().getCurrent() instanceof PositionsFragment
				&& rows(find(main, R.id.positionsList)) == 0);
		assertTrue(PositionsModel.obtain(driver.app.getConnection()).notifyChange().getPositions().isEmpty());
	}

	@Test
	public void closingANewerPositionOfAnInstrumentWarnsThatTheOldestClosesFirst() {
		main = driver.login("demo", "demo123");
		marketOrder(driver, main, "EUR/USD", false, "1");
		marketOrder(driver, main, "EUR/USD", false, "2");
		openPosition("EUR/USD", "20,000");
		choose(main, R.string.close_position_action);
		assertEquals("Positions are closed first in, first out: closing 20,000 Euro / US Dollar closes the oldest position first. Continue?",
				message(dialog()));
		answer(dialog(), AlertDialog.BUTTON_NEGATIVE);

		openPosition("EUR/USD", "10,000");
		choose(main, R.string.close_position_action);
		assertEquals("Close position EUR/USD?", message(dialog()));
	}

	@Test
	public void closeByTakesAnOppositePositionFromTheList() {
		main = driver.login("trader", "trader123");
		marketOrder(driver, main, "EUR/USD", false, "3");
		marketOrder(driver, main, "EUR/USD", true, "1");
		openPosition("EUR/USD", "30,000");
		choose(main, R.string.closeby_position_action);
		AlertDialog list = dialog();
		assertEquals(1, list.getListView().getCount());
		String opposite = list.getListView().getItemAtPosition(0).toString();
		assertTrue(opposite, opposite.endsWith(": 10,000 @ 1.08340"));
		shadowOf(list).clickOnItem(0);
		TradingScreens.idle();
		assertTrue(message(dialog()), message(dialog()).endsWith(" by " + opposite + "?"));
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);

		AppDriver.waitUntil("what is left", () -> main.getFragmentStack().getCurrent() instanceof PositionsFragment
				&& rows(find(main, R.id.positionsList)) == 1);
		View left = row(find(main, R.id.positionsList), 0);
		assertEquals("Buy 20,000", text(left, R.id.posType) + " " + text(left, R.id.posAmount));
	}

	@Test
	public void reverseIsAMarketOrderOfTwiceTheVolumeTheOtherWay() {
		main = driver.login("netter", "netter123");
		marketOrder(driver, main, "EUR/USD", false, "2");
		openPosition("EUR/USD", "20,000");
		choose(main, R.string.reverse_position_action);
		waitTicket(driver, main, "EUR/USD");
		Spinner direction = find(main, R.id.directionSpinner);
		assertEquals("Sell", direction.getSelectedItem());
		assertFalse(direction.isEnabled());
		assertEquals("4", text(screen(main), R.id.lotsQtyEdit));
		assertFalse(find(main, R.id.lotsQtyEdit).isEnabled());
		tap(main, R.id.btnDone);
		assertEquals("Sell EUR/USD 40,000@market", message(dialog()));
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);

		AppDriver.waitUntil("the reversed position", () -> main.getFragmentStack().getCurrent() instanceof PositionsFragment
				&& rows(find(main, R.id.positionsList)) == 1
				&& text(row(find(main, R.id.positionsList), 0), R.id.posType).equals("Sell"));
		assertEquals("20,000", text(row(find(main, R.id.positionsList), 0), R.id.posAmount));
	}

	@Test
	public void protectAttachesALimitThenAStopShownWithThePositionAndInOrders() throws Exception {
		TradingScreens.conf(driver.app.getSettings(), "ticket.specific.enabled", "true");
		main = driver.login("demo", "demo123");
		marketOrder(driver, main, "EUR/USD", false, "2");
		openPosition("EUR/USD", "20,000");

		choose(main, R.string.protect_position_action);
		waitTicket(driver, main, "EUR/USD");
		assertEquals("Limit", ((Spinner) find(main, R.id.typeSpinner)).getSelectedItem());
		assertEquals("Sell", ((Spinner) find(main, R.id.directionSpinner)).getSelectedItem());
		assertFalse(find(main, R.id.directionSpinner).isEnabled());
		assertEquals("2", text(screen(main), R.id.lotsQtyEdit));
		assertFalse(find(main, R.id.lotsQtyEdit).isEnabled());
		type(find(main, R.id.priceEdit), "1.09000");
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the position's limit", () -> main.getFragmentStack().getCurrent() instanceof PositionDetailsFragment
				&& text(screen(main), R.id.pos_attachedLmt).equals(" 1.09000"));

		choose(main, R.string.protect_position_action);
		waitTicket(driver, main, "EUR/USD");
		Spinner type = find(main, R.id.typeSpinner);
		assertEquals("Stop", type.getSelectedItem());
		assertFalse(type.isEnabled());
		type(find(main, R.id.priceEdit), "1.07000");
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the position's stop", () -> main.getFragmentStack().getCurrent() instanceof PositionDetailsFragment
				&& text(screen(main), R.id.pos_attachedStop).equals(" 1.07000"));
		assertEquals(Arrays.asList("Close"), menu(main).subList(3, menu(main).size()));

		back();
		View position = row(find(main, R.id.positionsList), 0);
		assertTrue(text(position, R.id.attachedLmt), text(position, R.id.attachedLmt).endsWith("1.09000"));
		assertTrue(text(position, R.id.attachedStop), text(position, R.id.attachedStop).endsWith("1.07000"));
		assertEquals(2, OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().size());

		tapRow(find(main, R.id.positionsList), 0);
		tap(find(main, R.id.pos_open_limit));
		assertTrue(main.getFragmentStack().getCurrent() instanceof OrderDetailsFragment);
		Order limit = (Order) OrdersModel.obtain(driver.app.getConnection()).notifyChange().getOrders().get(0);
		assertEquals(String.valueOf(limit.getOrderId()), text(screen(main), R.id.order_orderId));
		assertEquals(String.valueOf(limit.getLinkedTicketId()), text(screen(main), R.id.linked_pos_id));
	}

	/** Opens the Positions section (or goes back to its list) and the details of a position. */
	private void openPosition(String symbol, String amount) {
		AppDriver.section(main, R.string.positions_title);
		if (main.getFragmentStack().getCurrent() instanceof PositionDetailsFragment)
			back();
		ListView list = find(main, R.id.positionsList);
		AppDriver.waitUntil("the position", () -> position(list, symbol, amount) >= 0);
		tapRow(list, position(list, symbol, amount));
		assertTrue(main.getFragmentStack().getCurrent() instanceof PositionDetailsFragment);
	}

	private void back() {
		main.onBackPressed();
		TradingScreens.idle();
	}

	private static int position(ListView list, String symbol, String amount) {
		for (int i = 0; i < rows(list); i++) {
			View row = row(list, i);
			if (text(row, R.id.quoteSymbolText).equals(symbol) && text(row, R.id.posAmount).equals(amount))
				return i;
		}
		return -1;
	}
}
