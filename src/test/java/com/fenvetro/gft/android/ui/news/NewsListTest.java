package com.fenvetro.gft.android.ui.news;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.loadedUrl;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenvetro.account.data.NewsItem;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.news.details.NewsDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();

	private ListView news(DealBookActivity main, int count) {
		AppDriver.section(main, R.string.news_title);
		ListView list = find(main, R.id.newsList);
		waitForRows(list, count);
		return list;
	}

	/** The addresses the pager's pages have loaded, once it shows the item at the position. */
	private static List<String> pages(ViewPager pager, int position) {
		// The test sets the page and then waits, because the pager's current item is checked only
		// once it has reached the position.
		pager.setCurrentItem(position);
		AppDriver.waitUntil("page " + position, () -> pager.getCurrentItem() == position);
		List<String> urls = new ArrayList<>();
		// Every child page is read, and a pager may keep more than the shown page as children.
		// That is why callers check with contains rather than by index.
		for (int i = 0; i < pager.getChildCount(); i++)
			urls.add(loadedUrl(pager.getChildAt(i).findViewById(R.id.news_web_view)));
		return urls;
	}

	@Test
	public void listsTheNewsAndATapOpensTheReader() {
		DealBookActivity main = driver.login("demo", "demo123");
		ListView list = news(main, 5);
		NewsItem first = (NewsItem) list.getAdapter().getItem(0);
		// The date row is the long date of the item's timestamp followed by its age. The first
		// item of the default data is five minutes old.
		assertEquals(Formats.longDateFormat.format(new Date(first.getTimestamp())) + " - 5 minutes ago", text(row(list, 0), R.id.news_date));
		assertEquals("ECB leaves rates unchanged", text(row(list, 0), R.id.news_title));
		assertEquals("Oil slips as stocks build", text(row(list, 3), R.id.news_title));

		tapRow(list, 2);
		assertTrue(current(main) instanceof NewsDetailsFragment);
		ViewPager pager = (ViewPager) find(main, R.id.pager);
		// The reader opens on the tapped position, page 2.
		assertEquals(2, pager.getCurrentItem());
		String base = driver.server.getDirectorUrl().replace("/director", "");
		// Page 2 loads /news/3, so the news numbers in the addresses are one above the pager
		// positions.
		assertTrue(pages(pager, 2).contains(base + "/news/3"));
		assertTrue(pages(pager, 4).contains(base + "/news/5"));
	}

	@Test
	public void agesCountMinutesHoursAndDaysAcrossWeeks() {
		// The number of minutes in a day, 1440. The ages in the data below are written in minutes.
		int day = 24 * 60;
		// The ages in minutes are: 1, 61, 2 days + 60, 7 days, 8 days, and 15 days + 120.
		driver.replaceStandInData("news.txt", "1;n;A;{base}/news/1;a", "61;n;B;{base}/news/2;b", "" + (2 * day + 60) + ";n;C;{base}/news/3;c",
				7 * day + ";n;D;{base}/news/4;d", 8 * day + ";n;E;{base}/news/5;e", 15 * day + 120 + ";n;F;{base}/news/6;f");
		ListView list = news(driver.login("demo", "demo123"), 6);
		// Leftover minutes are dropped: 61 reads as 1 hour and 2 days + 60 minutes reads as 2
		// days. Past a week, ages still count in days, for example 15 days.
		String[] ages = {" - 1 minute ago", " - 1 hour ago", " - 2 days ago", " - 7 days ago", " - 8 days ago", " - 15 days ago"};
		for (int i = 0; i < ages.length; i++) {
			String date = text(row(list, i), R.id.news_date);
			// The full date text is the failure message, so a wrong age shows what was displayed.
			assertTrue(date, date.endsWith(ages[i]));
		}
	}
}
