package com.fenvetro.gft.android.ui.trades.positions;

import static com.fenvetro.gft.android.ui.order.TradingScreens.find;
import static com.fenvetro.gft.android.ui.order.TradingScreens.marketOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.menu;
import static com.fenvetro.gft.android.ui.order.TradingScreens.row;
import static com.fenvetro.gft.android.ui.order.TradingScreens.rows;
import static com.fenvetro.gft.android.ui.order.TradingScreens.screen;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tap;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapRow;
import static com.fenvetro.gft.android.ui.order.TradingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.TradingScreens;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Positions section: rows by account with the account's P/L, the aggregate switch, details. */
@RunWith(RobolectricTestRunner.class)
public class PositionsFragmentTest {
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
	public void positionsShowUnderTheAccountsProfitAndLossAndARowOpensItsDetails() {
		// each loses its spread at once: 20,000 x 1.2 pips and 10,000 x 1.6 pips
		marketOrder(driver, main, "EUR/USD", false, "2");
		marketOrder(driver, main, "GBP/USD", true, "1");
		ListView list = find(main, R.id.positionsList);
		AppDriver.waitUntil("the account's P/L", () -> rows(list) == 2
				&& text(row(list, 0), R.id.fpl_value).equals("-4.00"));
		View first = row(list, 0), second = row(list, 1);
		assertEquals("Demo USD (USD)", text(first, R.id.account_label_currency));
		assertEquals(View.GONE, find(second, R.id.positions_header).getVisibility());
		assertEquals("EUR/USD Buy 20,000 -2.40", describe(first));
		assertEquals("GBP/USD Sell 10,000 -1.60", describe(second));

		tapRow(list, 0);
		assertTrue(main.getFragmentStack().getCurrent() instanceof PositionDetailsFragment);
		assertEquals("EUR/USD Buy 20,000 -2.40", describe(screen(main)));
		// 2% of 20,000 x 1.08340
		assertEquals("433.36", text(screen(main), R.id.pos_marginReq));
		assertEquals(Arrays.asList("Close", "Protect"), menu(main).subList(3, menu(main).size()));
	}

	@Test
	public void aggregateSwitchWhenEnabledMergesAnInstrumentsPositionsAtTheirAveragePrice() {
		marketOrder(driver, main, "EUR/USD", false, "1");
		driver.server.setPrice("EUR/USD", 1.08440);
		marketOrder(driver, main, "EUR/USD", false, "3");
		driver.app.getSettings().getPrefs().edit().putBoolean("aggregate.positions.switch.enabled", false).commit();
		AppDriver.section(main, R.string.quotes_title);
		AppDriver.section(main, R.string.positions_title);
		assertEquals(View.GONE, find(main, R.id.aggrPositionsContainer).getVisibility());

		driver.app.getSettings().getPrefs().edit().putBoolean("aggregate.positions.switch.enabled", true).commit();
		AppDriver.section(main, R.string.quotes_title);
		AppDriver.section(main, R.string.positions_title);
		assertEquals(View.VISIBLE, find(main, R.id.aggrPositionsContainer).getVisibility());
		ListView list = find(main, R.id.positionsList);
		assertEquals(2, rows(list));
		tap(find(main, R.id.aggrPosCheck));
		assertEquals(1, rows(list));
		assertEquals("EUR/USD Buy 40,000", describe(row(list, 0)).substring(0, 18));

		// bought 10,000 at 1.08352 and 30,000 at 1.08452
		tapRow(list, 0);
		assertEquals(" 1.08427", text(screen(main), R.id.pos_traded_price));
		assertEquals(Arrays.asList("Close"), menu(main).subList(3, menu(main).size()));
	}

	private static String describe(View position) {
		return text(position, R.id.quoteSymbolText) + " " + text(position, R.id.posType) + " "
				+ text(position, R.id.posAmount) + " " + text(position, R.id.orderPrice);
	}
}
