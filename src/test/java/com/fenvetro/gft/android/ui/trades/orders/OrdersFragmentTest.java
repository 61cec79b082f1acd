/*
 * Places two orders through the trading screens, moves the server price so that one of them fills,
 * and checks the Orders section. It covers the working and filled tabs, the working count in the
 * tab label, and the details screen and menu for each tab. The list is looked up again after each
 * tab switch, since both tabs use the id ordersList. The fill arrives later, so the working row
 * count is waited for, not read at once.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.menuTitles;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.order.TradingScreens.placeOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Orders section: working and filled tabs, the working count, a row's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void tabsListWorkingAndFilledOrdersAndARowOpensItsDetails() {
		// Two orders on EUR/USD at different prices, so that one price move can reach only one of
		// them.
		placeOrder(driver, main, "EUR/USD", 1, false, "1.08300", "1");
		placeOrder(driver, main, "EUR/USD", 1, false, "1.08200", "1");
		ListView working = find(main, R.id.ordersList);
		assertEquals(2, rowCount(working));
		assertEquals("Working(2)", text(screen(main), R.id.workingOrders));

		// the ask falls to 1.08292: the first order fills
		driver.server.setPrice("EUR/USD", 1.08280);
		// Only the order at 1.08300 fills; the one at 1.08200 stays working, as the working
		// details checked further on confirm.
		waitUntil("the fill", () -> rowCount(working) == 1);
		assertEquals("Working(1)", text(screen(main), R.id.workingOrders));
		// The remaining working order's id is kept so its details screen can be matched to it
		// later.
		int workingId = ((Order) working.getAdapter().getItem(0)).getOrderId();

		click(main, R.id.filledOrders);
		ListView filled = find(main, R.id.ordersList);
		assertEquals(1, rowCount(filled));
		// The working count in the tab label stays the same while the filled tab is shown.
		assertEquals("Working(1)", text(screen(main), R.id.workingOrders));
		int filledId = ((Order) filled.getAdapter().getItem(0)).getOrderId();
		tapRow(filled, 0);
		assertTrue(current(main) instanceof OrderDetailsFragment);
		assertEquals(String.valueOf(filledId), text(screen(main), R.id.order_orderId));
		// A filled order's details offer no Cancel order item.
		assertFalse(menuTitles(main).contains("Cancel order"));

		main.onBackPressed();
		// Going back pops the details; idle lets that finish before the working tab is clicked.
		idle();
		click(main, R.id.workingOrders);
		tapRow(find(main, R.id.ordersList), 0);
		assertEquals(String.valueOf(workingId), text(screen(main), R.id.order_orderId));
		// The shown price carries a leading space, as it is formatted.
		assertEquals(" 1.08200", text(screen(main), R.id.orderPrice));
		// A working order's details offer both Edit and Cancel order.
		assertTrue(menuTitles(main).containsAll(java.util.Arrays.asList("Edit", "Cancel order")));
	}
}
