package com.fenvetro.gft.android.ui.order;

import static com.fenvetro.gft.android.ui.order.TradingScreens.answer;
import static com.fenvetro.gft.android.ui.order.TradingScreens.dialog;
import static com.fenvetro.gft.android.ui.order.TradingScreens.find;
import static com.fenvetro.gft.android.ui.order.TradingScreens.message;
import static com.fenvetro.gft.android.ui.order.TradingScreens.row;
import static com.fenvetro.gft.android.ui.order.TradingScreens.rows;
import static com.fenvetro.gft.android.ui.order.TradingScreens.screen;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tap;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static com.fenvetro.gft.android.ui.order.TradingScreens.text;
import static com.fenvetro.gft.android.ui.order.TradingScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.account.data.OrderOutcome;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.screens.OrderEditorModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The trade ticket: a market order from the quotes, its quantity rules and the order's outcome. */
@RunWith(RobolectricTestRunner.class)
public class OrderTicketTest {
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
	public void marketOrderFromTheQuotesIsConfirmedFilledAndShownInPositions() {
		tapQuote(driver, main, "EUR/USD", false);
		type(find(main, R.id.lotsQtyEdit), "3");
		tap(main, R.id.btnDone);
		AlertDialog confirmation = dialog();
		assertEquals("Buy EUR/USD 30,000@market", message(confirmation));
		answer(confirmation, AlertDialog.BUTTON_POSITIVE);

		AppDriver.waitUntil("the new position", () -> main.getFragmentStack().getCurrent() instanceof PositionsFragment
				&& rows(find(main, R.id.positionsList)) == 1);
		View position = row(find(main, R.id.positionsList), 0);
		assertEquals("EUR/USD", text(position, R.id.quoteSymbolText));
		assertEquals("Buy", text(position, R.id.posType));
		assertEquals("30,000", text(position, R.id.posAmount));
	}

	@Test
	public void quantityIsKeptWithinTheLimitsAndRoundedToTheStep() {
		// GOLD: lots of 10, 2 to 100 lots in steps of 2
		tapQuote(driver, main, "GOLD", true);
		EditText quantity = find(main, R.id.lotsQtyEdit);
		assertEquals("2", quantity.getText().toString());

		type(quantity, "150");
		assertEquals("15", quantity.getText().toString());
		tap(main, R.id.btnDone);
		assertEquals("Sell GOLD 140@market", message(dialog()));
		assertEquals("14", quantity.getText().toString());
		answer(dialog(), AlertDialog.BUTTON_NEGATIVE);

		type(quantity, "1");
		tap(main, R.id.btnDone);
		assertEquals("Sell GOLD 20@market", message(dialog()));
		answer(dialog(), AlertDialog.BUTTON_NEGATIVE);

		type(quantity, "");
		tap(main, R.id.btnDone);
		assertEquals(main.getString(R.string.order_editor_wrong_int_field), message(dialog()));
		assertTrue(OrderEditorModel.obtain(driver.app.getConnection()).isUpToDate());
	}

	@Test
	public void aRefusalWithoutReasonIsShownAsAnError() throws Exception {
		tapQuote(driver, main, "EUR/USD", true);
		OrderEditorModel model = OrderEditorModel.obtain(driver.app.getConnection());
		AppDriver.waitUntil("the order entry", model::isUpToDate);
		tap(main, R.id.btnDone);
		OrderMessage sent;
		// the test answers this order in the server's place: refused, with no reason given
		synchronized (model) {
			answer(dialog(), AlertDialog.BUTTON_POSITIVE);
			sent = (OrderMessage) model.pollResponse();
		}
		OrderOutcome refused = new OrderOutcome();
		set(refused, "message", sent);
		set(refused, "order", field(sent, "order").get(sent));
		set(refused, "successful", false);
		set(refused, "error", "");
		refused.freeze();
		model.updateRequest((UpdateResponse) refused.merge(model.notifyChange()));

		assertTrue(dialog().isShowing());
		assertEquals("", message(dialog()));
		AppDriver.waitUntil("a while", () -> true);
		assertSame(OrderEditorFragment.class, main.getFragmentStack().getCurrent().getClass());
		assertEquals("EUR/USD", text(screen(main), R.id.instrument_selector));
	}

	private static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
