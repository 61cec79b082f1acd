package com.fenvetro.gft.android.ui.account;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.row;
import static com.fenvetro.gft.android.SectionScreens.tap;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static com.fenvetro.gft.android.SectionScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.SectionScreens;
import com.fenvetro.gft.android.ui.account.details.AccountDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {
	private AppDriver driver;

	@After
	public void stop() {
		driver.stop();
		SectionScreens.defaultData();
	}

	@Test
	public void listsAccountsByNumberAndATapOpensItsDetails() throws Exception {
		// the server lists the accounts out of order
		SectionScreens.data("users.txt", "demo;demo123;;1002:Demo EUR:EUR:50000,1001:Demo USD:USD:100000.5");
		driver = new AppDriver().returningUser();
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.accounts_title);
		ListView list = (ListView) view(main, R.id.accountListView);
		waitForRows(list, 2);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Demo USD (USD)", text(row(list, 0), R.id.account_title_text));
		assertEquals("100,000.50", text(row(list, 0), R.id.account_cash_text));
		assertEquals("Demo EUR (EUR)", text(row(list, 1), R.id.account_title_text));
		assertEquals("50,000.00", text(row(list, 1), R.id.account_cash_text));

		tap(list, 1);
		assertTrue(current(main) instanceof AccountDetailsFragment);
		assertEquals("Cash (EUR)", text(current(main).getView(), R.id.cash_title));
		assertEquals("50,000.00", text(current(main).getView(), R.id.cash_text));
	}

	@Test
	public void aLoneAccountOpensItsDetailsAtOnce() throws Exception {
		driver = new AppDriver().returningUser();
		DealBookActivity main = driver.login("trader", "trader123");
		AppDriver.section(main, R.string.accounts_title);
		AppDriver.waitUntil("the details", () -> current(main) instanceof AccountDetailsFragment);
		assertEquals("Cash (USD)", text(current(main).getView(), R.id.cash_title));
		assertEquals("25,000.00", text(current(main).getView(), R.id.cash_text));
	}
}
