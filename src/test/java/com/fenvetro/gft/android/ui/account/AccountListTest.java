package com.fenvetro.gft.android.ui.account;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.account.details.AccountDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	@Test
	public void listsAccountsByNumberAndATapOpensItsDetails() {
		// the server lists the accounts out of order
		driver.replaceStandInData("users.txt", "demo;demo123;;1002:Demo EUR:EUR:50000,1001:Demo USD:USD:100000.5");
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.accounts_title);
		ListView list = find(main, R.id.accountListView);
		// Rows are read only after two have been drawn. Reading them earlier could find the list
		// still empty.
		waitForRows(list, 2);

		assertEquals(2, list.getAdapter().getCount());
		// Account 1001 is listed second in the data but shown first, so the rows are sorted by
		// number. Its 100000.5 is shown with grouping and two decimals, as 100,000.50.
		assertEquals("Demo USD (USD)", text(row(list, 0), R.id.account_title_text));
		assertEquals("100,000.50", text(row(list, 0), R.id.account_cash_text));
		assertEquals("Demo EUR (EUR)", text(row(list, 1), R.id.account_title_text));
		assertEquals("50,000.00", text(row(list, 1), R.id.account_cash_text));

		// Tapping the second row, the EUR account, must open the details for that account, so the
		// cash title carries EUR.
		tapRow(list, 1);
		assertTrue(current(main) instanceof AccountDetailsFragment);
		assertEquals("Cash (EUR)", text(current(main).getView(), R.id.cash_title));
		assertEquals("50,000.00", text(current(main).getView(), R.id.cash_text));
	}

	@Test
	public void aLoneAccountOpensItsDetailsAtOnce() {
		DealBookActivity main = driver.login("trader", "trader123");
		AppDriver.section(main, R.string.accounts_title);
		// Nothing is tapped, so the test waits until the details fragment replaces the list by
		// itself.
		AppDriver.waitUntil("the details", () -> current(main) instanceof AccountDetailsFragment);
		assertEquals("Cash (USD)", text(current(main).getView(), R.id.cash_title));
		assertEquals("25,000.00", text(current(main).getView(), R.id.cash_text));
	}
}
