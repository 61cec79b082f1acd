/*
 * Fills in the report setup list row by row, choosing the report type, the account and both dates.
 * The test then checks the rows' labels and that Done loads the report in a web view. The report
 * address carries the user, report, account and each date part as query parameters. The choose and
 * date helpers act on rows by position, so the order of rows is part of what this test relies on.
 */
package com.fenvetro.gft.android.ui.b;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.loadedUrl;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.SectionScreens.choose;
import static com.fenvetro.gft.android.SectionScreens.date;
import static com.fenvetro.gft.android.SectionScreens.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportSetupTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	@Test
	public void doneLoadsTheReportForTheChosenTypeAccountAndDates() {
		DealBookActivity main = driver.login("demo", "demo123");
		ListView list = reports(main);
		assertEquals("Account Statement", text(row(list, 0), R.id.nameText));
		// Choosing the second option in row 0 turns the report type from Account Statement into
		// Trade History. Choosing the second option in row 1 picks the Demo EUR account.
		choose(list, 0, 1);
		choose(list, 1, 1);
		date(list, 2, 2024, 2, 29);
		date(list, 3, 2024, 3, 5);
		assertEquals("Trade History", text(row(list, 0), R.id.nameText));
		// The value text is trimmed before comparing, since the row's text for the account carries
		// spacing around the name.
		assertEquals("Demo EUR", text(row(list, 1), R.id.valueText).trim());
		// The date row shows year/month/day without zero padding, with the month number as it was
		// passed to date().
		assertEquals("2024/2/29", text(row(list, 2), R.id.valueText));

		click(main, R.id.btnDone);
		assertTrue(current(main) instanceof StatementFragment);
		// Each date is sent as separate year, month and day parameters. The starting and ending
		// parameters are set to "on".
		assertEquals(driver.server.getDirectorUrl().replace("/director", "") + "/reports?user=demo&report=2&account=1002"
				+ "&starting=on&ending=on&starting_date_year=2024&starting_date_month=2&starting_date_day=29"
				+ "&ending_date_year=2024&ending_date_month=3&ending_date_day=5", loadedUrl(find(main, R.id.webView)));
	}
}
