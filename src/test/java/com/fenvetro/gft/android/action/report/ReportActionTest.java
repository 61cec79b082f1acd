/*
 * Checks the report setup screen of a logged-in demo user: the extra row each report type adds,
 * what the URL loaded after Done carries, and the check on date order. openReports runs before
 * each test to get the setup list. done presses Done, asserts that the statement screen is shown
 * and returns the URL its web view loaded.
 */
package com.fenvetro.gft.android.action.report;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.loadedUrl;
import static com.fenvetro.gft.android.AppDriver.message;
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
import com.fenvetro.gft.android.ui.b.ReportSetupFragment;
import com.fenvetro.gft.android.ui.b.StatementFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActionTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	private final DealBookActivity main = driver.login("demo", "demo123");
	private ListView list;

	@Before
	public void openReports() {
		list = reports(main);
	}

	private String done() {
		click(main, R.id.btnDone);
		assertTrue(current(main) instanceof StatementFragment);
		return loadedUrl(find(main, R.id.webView));
	}

	@Test
	public void type4SendsTheChosenLogMode() {
		// Item 2 in row 0 is sent as report=3, one above its index. It adds a fifth row for the
		// log mode, and item 1 there ends the URL with logMode=1.
		choose(list, 0, 2);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.reports_log_mode_type), text(row(list, 4), R.id.nameText));
		choose(list, 4, 1);
		String url = done();
		assertTrue(url, url.contains("&report=3&account=1001&"));
		assertTrue(url, url.endsWith("&logMode=1"));
	}

	@Test
	public void type5SendsWhetherToShowConversions() {
		// Item 3 is sent as report=4; its fifth row is a check box, and one click makes show_convs
		// true.
		choose(list, 0, 3);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.reports_show_conv), text(row(list, 4), R.id.nameText));
		row(list, 4).findViewById(R.id.valueCheck).performClick();
		String url = done();
		assertTrue(url, url.contains("&report=4&"));
		assertTrue(url, url.endsWith("&show_convs=true"));
	}

	@Test
	public void aStartAfterTheEndShowsWrongDate() {
		// Row 2 gets a start one day after the end date set in row 3.
		date(list, 2, 2024, 3, 6);
		date(list, 3, 2024, 3, 5);
		click(main, R.id.btnDone);
		// Done then shows the wrong-date message and stays on the setup screen instead of loading
		// a statement.
		assertEquals(main.getString(R.string.reports_wrong_date), message(alertDialog()));
		assertTrue(current(main) instanceof ReportSetupFragment);
	}
}
