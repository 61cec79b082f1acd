package com.fenvetro.gft.android.ui.generic.list;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A list with a pinned header layout (the orders list has orders_header) opens. */
@RunWith(RobolectricTestRunner.class)
public class GenericListViewTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	@Test
	public void listWithAHeaderLayoutOpens() {
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.orders_title);
		AppDriver.waitUntil("the orders list", () -> main.findViewById(R.id.ordersList) != null);
	}
}
