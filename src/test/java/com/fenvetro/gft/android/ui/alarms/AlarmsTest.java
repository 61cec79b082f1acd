package com.fenvetro.gft.android.ui.alarms;

import static com.fenvetro.gft.android.AppDriver.alert;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.newAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.screens.AlarmsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarms section: active and triggered alarms from the stand-in, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	/**
	 * Field initializers run in declaration order, so the driver exists before login is called. A
	 * new activity is logged in each time JUnit constructs the class for a test.
	 */
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void crossedAlarmMovesToTriggeredAndTappedOneIsDeleted() {
		// At 1.08 the alarm at 1.09 is not yet crossed, so it must appear as active.
		driver.server.setPrice("EUR/USD", 1.08);
		newAlarm(main, "1.09", 0, R.id.emailCheck);
		assertEquals(main.getString(R.string.alarm_created), alert());
		press(AlertDialog.BUTTON_POSITIVE);
		// The alarms section appears after the confirmation is dismissed, so the test waits for
		// its list view before looking it up.
		waitUntil("the alarms section", () -> main.findViewById(R.id.alarmsListActive) != null);
		ListView active = (ListView) main.findViewById(R.id.alarmsListActive);
		ListView triggered = (ListView) main.findViewById(R.id.alarmsListTriggered);
		// The child count counts drawn rows, so the row views can be read only once it reaches 1.
		waitUntil("the active alarm", () -> active.getChildCount() == 1);
		View row = active.getChildAt(0);
		assertEquals("EUR/USD", text(row, R.id.symbolText));
		assertEquals("More or equal  1.09000", text(row, R.id.alarmPrice));
		assertEquals(main.getString(R.string.alarm_email), text(row, R.id.notificationsText));
		// the price is split as a quote of the instrument is: the last digit apart
		Spanned price = (Spanned) ((TextView) row.findViewById(R.id.alarmPrice)).getText();
		TextAppearanceSpan[] parts = price.getSpans(0, price.length(), TextAppearanceSpan.class);
		// The third text-appearance span covers "0", the last digit of 1.09000, so that digit is
		// styled on its own.
		assertEquals("0", price.subSequence(price.getSpanStart(parts[2]), price.getSpanEnd(parts[2])).toString());

		// the stand-in's quote crosses it
		driver.server.setPrice("EUR/USD", 1.0905);
		// The test waits on both adapters, so the alarm has moved from the active list rather than
		// being copied into the triggered one.
		waitUntil("the triggered alarm", () -> triggered.getAdapter().getCount() == 1 && active.getAdapter().getCount() == 0);
		// Switching to the triggered tab shows the triggered frame and hides the active one, and
		// both visibilities are asserted.
		click(main, R.id.alarmsTabTriggered);
		assertEquals(View.VISIBLE, main.findViewById(R.id.alarmsTriggeredFrame).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.alarmsActiveFrame).getVisibility());
		waitUntil("the triggered row", () -> triggered.getChildCount() == 1);
		row = triggered.getChildAt(0);
		assertEquals("EUR/USD", text(row, R.id.symbolText));

		// a tap on the row shows its delete button; that removes it at the stand-in
		row.performClick();
		View delete = row.findViewById(R.id.delete_button);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitUntil("no alarms", () -> triggered.getAdapter().getCount() == 0);
		// The model is refreshed with notifyChange before it is read. This shows the delete
		// reached the alarms data and not only the list view.
		assertTrue(AlarmsModel.obtain(driver.app.getConnection()).notifyChange().getAlarms().isEmpty());
	}
}
