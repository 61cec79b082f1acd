package com.fenvetro.gft.android.ui.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.Screens;
import com.fenvetro.screens.AlarmsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarms section: active and triggered alarms from the stand-in, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	private AppDriver driver;
	private DealBookActivity main;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
		main = driver.login("demo", "demo123");
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void crossedAlarmMovesToTriggeredAndTappedOneIsDeleted() {
		driver.server.setPrice("EUR/USD", 1.08);
		Screens.newAlarm(main, "1.09", 0);
		assertEquals(main.getString(R.string.alarm_created), Screens.alert());
		Screens.ok();
		AppDriver.waitUntil("the alarms section", () -> main.findViewById(R.id.alarmsListActive) != null);
		ListView active = (ListView) main.findViewById(R.id.alarmsListActive);
		ListView triggered = (ListView) main.findViewById(R.id.alarmsListTriggered);
		AppDriver.waitUntil("the active alarm", () -> active.getChildCount() == 1);
		View row = active.getChildAt(0);
		assertEquals("EUR/USD", text(row, R.id.symbolText));
		assertEquals("More or equal  1.09000", text(row, R.id.alarmPrice));
		// the price is split as a quote of the instrument is: the last digit apart
		Spanned price = (Spanned) ((TextView) row.findViewById(R.id.alarmPrice)).getText();
		TextAppearanceSpan[] parts = price.getSpans(0, price.length(), TextAppearanceSpan.class);
		assertEquals("0", price.subSequence(price.getSpanStart(parts[2]), price.getSpanEnd(parts[2])).toString());

		// the stand-in's quote crosses it
		driver.server.setPrice("EUR/USD", 1.0905);
		AppDriver.waitUntil("the triggered alarm", () -> triggered.getAdapter().getCount() == 1 && active.getAdapter().getCount() == 0);
		AppDriver.click(main, R.id.alarmsTabTriggered);
		assertEquals(View.VISIBLE, main.findViewById(R.id.alarmsTriggeredFrame).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.alarmsActiveFrame).getVisibility());
		AppDriver.waitUntil("the triggered row", () -> triggered.getChildCount() == 1);
		row = triggered.getChildAt(0);
		assertEquals("EUR/USD", text(row, R.id.symbolText));

		// a tap on the row shows its delete button; that removes it at the stand-in
		row.performClick();
		View delete = row.findViewById(R.id.delete_button);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		AppDriver.waitUntil("no alarms", () -> triggered.getAdapter().getCount() == 0);
		assertTrue(AlarmsModel.obtain(driver.app.getConnection()).notifyChange().getAlarms().isEmpty());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
