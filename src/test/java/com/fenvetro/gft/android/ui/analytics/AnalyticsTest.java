package com.fenvetro.gft.android.ui.analytics;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.loadedUrl;
import static com.fenvetro.gft.android.SectionScreens.row;
import static com.fenvetro.gft.android.SectionScreens.tap;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static com.fenvetro.gft.android.SectionScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.SectionScreens;
import com.fenvetro.gft.android.ui.b.StatementFragment;
import com.fenvetro.screens.UsRepModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private AppDriver driver;

	@After
	public void stop() {
		driver.stop();
		SectionScreens.defaultData();
	}

	private String base() {
		return driver.server.getDirectorUrl().replace("/director", "");
	}

	@Test
	public void listsTheFeedsAndATapOpensTheFeedWithTheToken() throws Exception {
		driver = new AppDriver().returningUser();
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		ListView list = (ListView) view(main, R.id.list);
		waitForRows(list, 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(main, R.id.empty).getVisibility());
		assertEquals("Market Outlook", text(row(list, 0), android.R.id.text1));
		assertEquals("Technical Analysis", text(row(list, 1), android.R.id.text1));

		tap(list, 1);
		assertTrue(current(main) instanceof StatementFragment);
		assertEquals(base() + "/analytics/technical?token=standin-token", loadedUrl(view(main, R.id.webView)));
	}

	@Test
	public void aFeedAddressWithAQueryGetsTheTokenAfterIt() throws Exception {
		SectionScreens.data("reports.txt", "reportsURL={base}/reports?user={user}", "token=T1", "feed=1;Daily;{base}/analytics/daily?lang=en");
		driver = new AppDriver().returningUser();
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		ListView list = (ListView) view(main, R.id.list);
		waitForRows(list, 1);
		tap(list, 0);
		assertEquals(base() + "/analytics/daily?lang=en&token=T1", loadedUrl(view(main, R.id.webView)));
	}

	@Test
	public void noFeedsShowTheEmptyView() throws Exception {
		SectionScreens.data("reports.txt", "reportsURL={base}/reports?user={user}", "token=T1");
		driver = new AppDriver().returningUser();
		DealBookActivity main = driver.login("demo", "demo123");
		AppDriver.section(main, R.string.analytics_title);
		AppDriver.waitUntil("the feeds", () -> UsRepModel.obtain(driver.app.getConnection()).isUpToDate());
		AppDriver.waitUntil("the empty view", () -> view(main, R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(main, R.id.list).getVisibility());
	}
}
