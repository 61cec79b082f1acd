package com.fenvetro.gft.android.ui.trades.orders;

import static com.fenvetro.gft.android.ui.order.TradingScreens.find;
import static com.fenvetro.gft.android.ui.order.TradingScreens.menu;
import static com.fenvetro.gft.android.ui.order.TradingScreens.placeOrder;
import static com.fenvetro.gft.android.ui.order.TradingScreens.rows;
import static com.fenvetro.gft.android.ui.order.TradingScreens.screen;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tap;
import static com.fenvetro.gft.android.ui.order.TradingScreens.tapRow;
import static com.fenvetro.gft.android.ui.order.TradingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.order.TradingScreens;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Orders section: working and filled tabs, the working count, a row's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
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
	public void tabsListWorkingAndFilledOrdersAndARowOpensItsDetails() {
		placeOrder(driver, main, "EUR/USD", 1, false, "1.08300", "1");
		placeOrder(driver, main, "EUR/USD", 1, false, "1.08200", "1");
		ListView working = find(main, R.id.ordersList);
		assertEquals(2, rows(working));
		assertEquals("Working(2)", text(screen(main), R.id.workingOrders));

		// the ask falls to 1.08292: the first order fills
		driver.server.setPrice("EUR/USD", 1.08280);
		AppDriver.waitUntil("the fill", () -> rows(working) == 1);
		assertEquals("Working(1)", text(screen(main), R.id.workingOrders));
		int workingId = ((Order) working.getAdapter().getItem(0)).getOrderId();

		tap(main, R.id.filledOrders);
		ListView filled = find(main, R.id.ordersList);
		assertEquals(1, rows(filled));
		assertEquals("Working(1)", text(screen(main), R.id.workingOrders));
		int filledId = ((Order) filled.getAdapter().getItem(0)).getOrderId();
		tapRow(filled, 0);
		assertTrue(main.getFragmentStack().getCurrent() instanceof OrderDetailsFragment);
		assertEquals(String.valueOf(filledId), text(screen(main), R.id.order_orderId));
		assertFalse(menu(main).contains("Cancel order"));

		main.onBackPressed();
		TradingScreens.idle();
		tap(main, R.id.workingOrders);
		tapRow(find(main, R.id.ordersList), 0);
		assertEquals(String.valueOf(workingId), text(screen(main), R.id.order_orderId));
		assertEquals(" 1.08200", text(screen(main), R.id.orderPrice));
		assertTrue(menu(main).containsAll(java.util.Arrays.asList("Edit", "Cancel order")));
	}
}
