/*
 * Opens market positions through the trading screens and checks the Positions section. It covers
 * the rows under their account header with the account's floating P/L, the row text put together
 * by describe, the details screen with its margin and menu, and the aggregate option. After each
 * change to the preference "aggregate.positions.switch.enabled", the second test leaves for the
 * quotes section and comes back, so the positions screen is built again with the new value.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.menuTitles;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.marketOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Positions section: rows by account with the account's P/L, the aggregate switch, details. */
@RunWith(RobolectricTestRunner.class)
public class PositionsFragmentTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void positionsShowUnderTheAccountsProfitAndLossAndARowOpensItsDetails() {
		// each loses its spread at once: 20,000 x 1.2 pips and 10,000 x 1.6 pips
		marketOrder(driver, main, "EUR/USD", false, "2");
		// The boolean picks the side and the last argument the size: false with "2" gives Buy
		// 20,000, and true with "1" gives Sell 10,000.
		marketOrder(driver, main, "GBP/USD", true, "1");
		ListView list = find(main, R.id.positionsList);
		// The account's P/L is the sum of its rows: -2.40 plus -1.60 makes -4.00, shown in the
		// header of the first row.
		waitUntil("the account's P/L", () -> rowCount(list) == 2
				&& text(row(list, 0), R.id.fpl_value).equals("-4.00"));
		View first = row(list, 0), second = row(list, 1);
		assertEquals("Demo USD (USD)", text(first, R.id.account_label_currency));
		// The second row belongs to the same account, so its header is hidden.
		assertEquals(View.GONE, find(second, R.id.positions_header).getVisibility());
		assertEquals("EUR/USD Buy 20,000 -2.40", describe(first));
		assertEquals("GBP/USD Sell 10,000 -1.60", describe(second));

		tapRow(list, 0);
		assertTrue(current(main) instanceof PositionDetailsFragment);
		assertEquals("EUR/USD Buy 20,000 -2.40", describe(screen(main)));
		// 2% of 20,000 x 1.08340
		assertEquals("433.36", text(screen(main), R.id.pos_marginReq));
		// The first three menu items are skipped; a position's own items are Close and Protect.
		assertEquals(Arrays.asList("Close", "Protect"), menuTitles(main).subList(3, menuTitles(main).size()));
	}

	@Test
	public void aggregateSwitchWhenEnabledMergesAnInstrumentsPositionsAtTheirAveragePrice() {
		marketOrder(driver, main, "EUR/USD", false, "1");
		driver.server.setPrice("EUR/USD", 1.08440);
		// Two buys on EUR/USD at different prices, so the merged row has an average price to
		// check.
		marketOrder(driver, main, "EUR/USD", false, "3");
		// commit writes the preference at once, before the section is reopened.
		driver.app.getSettings().getPrefs().edit().putBoolean("aggregate.positions.switch.enabled", false).commit();
		AppDriver.section(main, R.string.quotes_title);
		AppDriver.section(main, R.string.positions_title);
		assertEquals(View.GONE, find(main, R.id.aggrPositionsContainer).getVisibility());

		driver.app.getSettings().getPrefs().edit().putBoolean("aggregate.positions.switch.enabled", true).commit();
		AppDriver.section(main, R.string.quotes_title);
		AppDriver.section(main, R.string.positions_title);
		assertEquals(View.VISIBLE, find(main, R.id.aggrPositionsContainer).getVisibility());
		ListView list = find(main, R.id.positionsList);
		assertEquals(2, rowCount(list));
		tap(find(main, R.id.aggrPosCheck));
		assertEquals(1, rowCount(list));
		// The first 18 characters cover symbol, side and merged amount (10,000 plus 30,000) and
		// cut off the P/L, which is not checked.
		assertEquals("EUR/USD Buy 40,000", describe(row(list, 0)).substring(0, 18));

		// bought 10,000 at 1.08352 and 30,000 at 1.08452
		tapRow(list, 0);
		// The weighted average: (10,000 x 1.08352 + 30,000 x 1.08452) / 40,000 = 43,370.8 / 40,000
		// = 1.08427.
		assertEquals(" 1.08427", text(screen(main), R.id.pos_traded_price));
		// A merged row offers only Close, with no Protect.
		assertEquals(Arrays.asList("Close"), menuTitles(main).subList(3, menuTitles(main).size()));
	}

	private static String describe(View position) {
		return text(position, R.id.quoteSymbolText) + " " + text(position, R.id.posType) + " "
				+ text(position, R.id.posAmount) + " " + text(position, R.id.orderPrice);
	}
}
