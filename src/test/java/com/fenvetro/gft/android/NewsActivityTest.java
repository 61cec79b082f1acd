package com.fenvetro.gft.android;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.row;
import static com.fenvetro.gft.android.SectionScreens.tap;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static com.fenvetro.gft.android.SectionScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenvetro.gft.android.ui.news.details.NewsDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	private AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void showsTheNewsListAndOpensTheReaderInItself() {
		driver.login("demo", "demo123");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = (ListView) view(news, R.id.newsList);
		waitForRows(list, 5);
		assertEquals("ECB leaves rates unchanged", text(row(list, 0), R.id.news_title));
		assertEquals("European shares open mixed", text(row(list, 4), R.id.news_title));

		tap(list, 1);
		assertTrue(current(news) instanceof NewsDetailsFragment);
		assertEquals(1, ((ViewPager) view(news, R.id.pager)).getCurrentItem());
	}
}
