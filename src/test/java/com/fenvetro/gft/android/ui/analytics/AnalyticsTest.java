package com.fenvetro.gft.android.ui.analytics;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.loadedUrl;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.b.StatementFragment;
import com.fenvetro.screens.UsRepModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	private String base() {
		return driver.server.getDirectorUrl().replace("/director", "");
	}

	@Test
	public void listsTheFeedsAndATapOpensTheFeedWithTheToken() {
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		ListView list = find(main, R.id.list);
		waitForRows(list, 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		// While rows exist, the empty view stays gone.
		assertEquals(View.GONE, find(main, R.id.empty).getVisibility());
		assertEquals("Market Outlook", text(row(list, 0), android.R.id.text1));
		assertEquals("Technical Analysis", text(row(list, 1), android.R.id.text1));

		tapRow(list, 1);
		assertTrue(current(main) instanceof StatementFragment);
		// This feed address has no query, so the token is added as "?token=".
		assertEquals(base() + "/analytics/technical?token=standin-token", loadedUrl(find(main, R.id.webView)));
	}

	@Test
	public void aFeedAddressWithAQueryGetsTheTokenAfterIt() {
		driver.replaceStandInData("reports.txt", "reportsURL={base}/reports?user={user}", "token=T1", "feed=1;Daily;{base}/analytics/daily?lang=en");
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		ListView list = find(main, R.id.list);
		waitForRows(list, 1);
		tapRow(list, 0);
		// The feed already ends with ?lang=en, so the token follows with "&".
		assertEquals(base() + "/analytics/daily?lang=en&token=T1", loadedUrl(find(main, R.id.webView)));
	}

	@Test
	public void noFeedsShowTheEmptyView() {
		// The data lists a reports address and a token but no feed lines.
		driver.replaceStandInData("reports.txt", "reportsURL={base}/reports?user={user}", "token=T1");
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		// The test waits until the feeds model is up to date, so the empty view reflects a
		// finished load and not one still in progress.
		AppDriver.waitUntil("the feeds", () -> UsRepModel.obtain(driver.app.getConnection()).isUpToDate());
		AppDriver.waitUntil("the empty view", () -> find(main, R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, find(main, R.id.list).getVisibility());
	}
}
