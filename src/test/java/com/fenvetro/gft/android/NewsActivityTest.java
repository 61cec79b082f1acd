/*
 * Logs in, opens NewsActivity on its own, waits for the five news rows and checks the first and
 * last titles. Tapping the second row must open the reader inside the same activity, as a
 * NewsDetailsFragment with the pager on that row.
 */
package com.fenvetro.gft.android;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenvetro.gft.android.ui.news.details.NewsDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	@Test
	public void showsTheNewsListAndOpensTheReaderInItself() {
		driver.login("demo", "demo123");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = find(news, R.id.newsList);
		// The rows arrive asynchronously; the checks on rows 0 and 4 need all five to be there.
		waitForRows(list, 5);
		assertEquals("ECB leaves rates unchanged", text(row(list, 0), R.id.news_title));
		assertEquals("European shares open mixed", text(row(list, 4), R.id.news_title));

		tapRow(list, 1);
		assertTrue(current(news) instanceof NewsDetailsFragment);
		// Row 1 was tapped, so the pager shows page 1; its pages follow the list order.
		assertEquals(1, ((ViewPager) find(news, R.id.pager)).getCurrentItem());
	}
}
