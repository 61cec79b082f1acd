package com.fenvetro.gft.android.ui.b;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.loadedUrl;
import static com.fenvetro.gft.android.SectionScreens.row;
import static com.fenvetro.gft.android.SectionScreens.tap;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static com.fenvetro.gft.android.SectionScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportSetupTest {
	private AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
	}

	@After
	public void stop() {
		driver.stop();
	}

	/** Opens the statements section of a logged-in demo user; returns its rows. */
	public static ListView reports(AppDriver driver, DealBookActivity main) {
		AppDriver.section(main, R.string.statements_title);
		ListView list = (ListView) view(main, android.R.id.list);
		waitForRows(list, 4);
		return list;
	}

	/** Taps the choice row and picks the item in its dialog. */
	public static void choose(ListView list, int row, int item) {
		tap(list, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the date row and sets the date in its picker (month 1-12). */
	public static void date(ListView list, int row, int year, int month, int day) {
		tap(list, row);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void doneLoadsTheReportForTheChosenTypeAccountAndDates() {
		DealBookActivity main = driver.login("demo", "demo123");
		ListView list = reports(driver, main);
		assertEquals("Account Statement", text(row(list, 0), R.id.nameText));
		choose(list, 0, 1);
		choose(list, 1, 1);
		date(list, 2, 2024, 2, 29);
		date(list, 3, 2024, 3, 5);
		assertEquals("Trade History", text(row(list, 0), R.id.nameText));
		assertEquals("Demo EUR", text(row(list, 1), R.id.valueText).trim());
		assertEquals("2024/2/29", text(row(list, 2), R.id.valueText));

		view(main, R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(main) instanceof StatementFragment);
		assertEquals(driver.server.getDirectorUrl().replace("/director", "") + "/reports?user=demo&report=2&account=1002"
				+ "&starting=on&ending=on&starting_date_year=2024&starting_date_month=2&starting_date_day=29"
				+ "&ending_date_year=2024&ending_date_month=3&ending_date_day=5", loadedUrl(view(main, R.id.webView)));
	}
}
