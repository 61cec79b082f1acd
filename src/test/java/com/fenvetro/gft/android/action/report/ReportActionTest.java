package com.fenvetro.gft.android.action.report;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.loadedUrl;
import static com.fenvetro.gft.android.SectionScreens.row;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static com.fenvetro.gft.android.ui.b.ReportSetupTest.choose;
import static com.fenvetro.gft.android.ui.b.ReportSetupTest.date;
import static com.fenvetro.gft.android.ui.b.ReportSetupTest.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.b.ReportSetupFragment;
import com.fenvetro.gft.android.ui.b.StatementFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportActionTest {
	private AppDriver driver;
	private DealBookActivity main;
	private ListView list;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		main = driver.login("demo", "demo123");
		list = reports(driver, main);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private String done() {
		view(main, R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(main) instanceof StatementFragment);
		return loadedUrl(view(main, R.id.webView));
	}

	@Test
	public void type4SendsTheChosenLogMode() {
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
		date(list, 2, 2024, 3, 6);
		date(list, 3, 2024, 3, 5);
		view(main, R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.reports_wrong_date), shadowOf(dialog).getMessage().toString());
		assertTrue(current(main) instanceof ReportSetupFragment);
	}
}
