/*
 * Exercises the trade ticket opened from a quote. A market buy goes through its confirmation to
 * the new position. The quantity field is kept within the instrument's limits and snapped to its
 * step. An order refused without a reason shows an empty error and leaves the ticket open. The
 * refusal test answers the sent order itself: it takes the message off the order editor model and
 * feeds back an OrderOutcome whose private fields it sets by reflection.
 */
package com.fenvetro.gft.android.ui.order;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.account.data.OrderOutcome;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.screens.OrderEditorModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The trade ticket: a market order from the quotes, its quantity rules and the order's outcome. */
@RunWith(RobolectricTestRunner.class)
public class OrderTicketTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void marketOrderFromTheQuotesIsConfirmedFilledAndShownInPositions() {
		tapQuote(driver, main, "EUR/USD", false);
		// Three lots of EUR/USD are sent as 30,000, as the confirmation shows.
		typeKeys(find(main, R.id.lotsQtyEdit), "3");
		click(main, R.id.btnDone);
		AlertDialog confirmation = alertDialog();
		assertEquals("Buy EUR/USD 30,000@market", message(confirmation));
		press(confirmation, AlertDialog.BUTTON_POSITIVE);

		// The test waits for both the positions screen and its single row, since the fill arrives
		// after the confirmation.
		waitUntil("the new position", () -> current(main) instanceof PositionsFragment
				&& rowCount(find(main, R.id.positionsList)) == 1);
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
		// The field starts at the minimum of 2 lots.
		assertEquals("2", quantity.getText().toString());

		typeKeys(quantity, "150");
		// The last 0 would make 150 lots, above 100, so it is refused and 15 stays.
		assertEquals("15", quantity.getText().toString());
		click(main, R.id.btnDone);
		assertEquals("Sell GOLD 140@market", message(alertDialog()));
		// On Done, 15 lots are brought down to 14, a step of 2. The order is 14 × 10 = 140, and
		// the field is rewritten with the value.
		assertEquals("14", quantity.getText().toString());
		press(AlertDialog.BUTTON_NEGATIVE);

		typeKeys(quantity, "1");
		click(main, R.id.btnDone);
		// A single lot is below the minimum, so the order goes out as 2 lots = 20.
		assertEquals("Sell GOLD 20@market", message(alertDialog()));
		press(AlertDialog.BUTTON_NEGATIVE);

		typeKeys(quantity, "");
		click(main, R.id.btnDone);
		// An empty field gives the whole-number error instead of a confirmation.
		assertEquals(main.getString(R.string.order_editor_wrong_int_field), message(alertDialog()));
		assertTrue(OrderEditorModel.obtain(driver.app.getConnection()).isUpToDate());
	}

	@Test
	public void aRefusalWithoutReasonIsShownAsAnError() throws Exception {
		tapQuote(driver, main, "EUR/USD", true);
		OrderEditorModel model = OrderEditorModel.obtain(driver.app.getConnection());
		waitUntil("the order entry", model::isUpToDate);
		click(main, R.id.btnDone);
		OrderMessage sent;
		// the test answers this order in the server's place: refused, with no reason given
		synchronized (model) {
			press(AlertDialog.BUTTON_POSITIVE);
			sent = (OrderMessage) model.pollResponse();
		}
		// The outcome is built field by field through reflection. It carries the sent message and
		// its order, is marked unsuccessful, and has an empty error text.
		OrderOutcome refused = new OrderOutcome();
		set(refused, "message", sent);
		set(refused, "order", field(sent, "order").get(sent));
		set(refused, "successful", false);
		set(refused, "error", "");
		refused.freeze();
		// The frozen outcome is merged with the model's current response and handed back to the
		// model, so it is treated as the server's answer.
		model.updateRequest((UpdateResponse) refused.merge(model.notifyChange()));

		assertTrue(alertDialog().isShowing());
		assertEquals("", message(alertDialog()));
		// The condition is already true, so this pass ends at once. The ticket must still be the
		// current screen after it.
		waitUntil("a while", () -> true);
		// The class is compared exactly, so a subclass or any other screen fails the check.
		assertSame(OrderEditorFragment.class, current(main).getClass());
		assertEquals("EUR/USD", text(screen(main), R.id.instrument_selector));
	}

	private static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, so a field declared in a
		// superclass is not found. setAccessible allows writing private fields.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
