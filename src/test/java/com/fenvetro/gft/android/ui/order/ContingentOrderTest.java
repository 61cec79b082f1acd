/*
 * Builds OCO and PNC orders on the trade ticket by picking positions in its spinners. It reads
 * each leg's direction and price as set up from the EUR/USD quote, then checks the working orders
 * they produce. In the OCO test, a price move fills one leg and both orders leave the working
 * list. In the PNC test, the legs take the side opposite the parent, move when the parent's
 * direction flips, and their OCO checkboxes stay in step with the main OCO box. The legs and
 * describe helpers reduce views to short strings, so each assertion compares one line.
 */
package com.fenvetro.gft.android.ui.order;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.pick;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapQuote;
import static com.fenvetro.gft.android.ui.order.TradingScreens.waitForOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OCO and PNC orders from the trade ticket, with their legs. */
@RunWith(RobolectricTestRunner.class)
public class ContingentOrderTest {
	/**
	 * These are positions in the ticket's spinners: OCO and PNC in the order type spinner, and
	 * LIMIT_PARENT in the leg type spinner.
	 */
	private static final int OCO = 3, PNC = 4, LIMIT_PARENT = 1;
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void ocoOrderSendsBothLegsWithTheStopLegsTrailingAndEndsWithTheFirstFill() {
		// EUR/USD 1.08340 / 1.08352
		tapQuote(driver, main, "EUR/USD", false);
		pick(find(main, R.id.typeSpinner), OCO);
		View stop = find(main, R.id.cont1), limit = find(main, R.id.cont2);
		tap(find(stop, R.id.trailingCheck));
		typeKeys(find(stop, R.id.trailingEdit), "20");
		// A trail of 20 puts the stop 20 × 0.00010 above the ask: 1.08352 + 0.00200 = 1.08552.
		assertEquals("1.08552", text(stop, R.id.priceEdit));
		assertEquals("1.08351", text(limit, R.id.priceEdit));
		click(main, R.id.btnDone);

		ListView orders = waitForOrders(main, 2);
		assertEquals("Trailing stop Buy (20) 1.08552", describe(row(orders, 0)));
		assertEquals("OCO limit Buy  1.08351", describe(row(orders, 1)));

		// At 1.08330, one leg is filled, and the other leg ends with it, so the working list
		// empties.
		driver.server.setPrice("EUR/USD", 1.08330);
		waitForOrders(main, 0);
		assertEquals("Working(0)", text(screen(main), R.id.workingOrders));
	}

	@Test
	public void pncLegsFollowTheParentAndCheckingOcoChecksBoth() {
		tapQuote(driver, main, "EUR/USD", false);
		pick(find(main, R.id.typeSpinner), PNC);
		pick(find(main, R.id.legType), LIMIT_PARENT);
		View parent = find(main, R.id.parent), stop = find(main, R.id.cont1), limit = find(main, R.id.cont2);
		CheckBox oco = find(main, R.id.ocoCheck), stopCheck = find(stop, R.id.legTypeCheck), limitCheck = find(limit, R.id.legTypeCheck);

		tap(oco);
		// Checking OCO checks both legs. Unchecking a leg clears OCO, and both are checked again
		// before the prices are read.
		assertTrue(stopCheck.isChecked() && limitCheck.isChecked());
		tap(limitCheck);
		assertFalse(oco.isChecked());
		tap(limitCheck);
		tap(oco);

		// buy at 1.08351: the legs sell, the stop below and the take profit above it
		assertEquals("Buy 1.08351 | Sell 1.08338 | Sell 1.08363", legs(parent, stop, limit));
		pick(find(parent, R.id.directionSpinner), 1);
		// For a sell at 1.08341, the legs mirror the buy case: the stop is 13 points above the
		// parent and the limit is 12 points below it.
		assertEquals("Sell 1.08341 | Buy 1.08354 | Buy 1.08329", legs(parent, stop, limit));
		pick(find(parent, R.id.directionSpinner), 0);
		tap(find(stop, R.id.trailingCheck));
		typeKeys(find(stop, R.id.trailingEdit), "30");
		// A trail of 30 puts the stop 0.00300 below the parent's 1.08351, at 1.08051. The limit
		// leg stays where it was.
		assertEquals("Buy 1.08351 | Sell 1.08051 | Sell 1.08363", legs(parent, stop, limit));
		click(main, R.id.btnDone);

		// The parent and both legs each become a working order, so three rows are expected.
		ListView orders = waitForOrders(main, 3);
		assertEquals("Parent limit Buy  1.08351", describe(row(orders, 0)));
		assertEquals("Trailing stop Sell (30) 1.08051", describe(row(orders, 1)));
		assertEquals("Cont. OCO limit Sell  1.08363", describe(row(orders, 2)));
	}

	/**
	 * Joins each leg's selected direction and price text, with " | " between legs.
	 */
	private static String legs(View... legs) {
		StringBuilder s = new StringBuilder();
		for (View leg : legs)
			s.append(s.length() > 0 ? " | " : "").append(((Spinner) find(leg, R.id.directionSpinner)).getSelectedItem())
					.append(" ").append(text(leg, R.id.priceEdit));
		return s.toString();
	}

	/**
	 * Joins an order row's type, direction and price texts with single spaces.
	 */
	private static String describe(View order) {
		return text(order, R.id.orderType) + " " + text(order, R.id.orderDirection) + " " + text(order, R.id.orderPrice);
	}
}
