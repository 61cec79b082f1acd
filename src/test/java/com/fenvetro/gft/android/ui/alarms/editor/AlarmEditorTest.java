/*
 * Opens the new-alarm editor from the chart section's menu through newAlarm. A valid price creates
 * the alarm, confirms it and lands on the alarms section with the new row. Invalid prices show the
 * wrong-price error and keep the editor open. An identity check on the alarms model's last
 * response shows that none of them sent a request.
 */
package com.fenvetro.gft.android.ui.alarms.editor;

import static com.fenvetro.gft.android.AppDriver.alert;
import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.QuotesScreens.newAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.alarms.AlarmsFragment;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.screens.AlarmsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new alarm from the chart section's menu. */
@RunWith(RobolectricTestRunner.class)
public class AlarmEditorTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void goodAlarmIsCreatedAndShownInAlarms() {
		newAlarm(main, "1.05", 1);
		assertEquals(main.getString(R.string.alarm_created), alert());
		press(AlertDialog.BUTTON_POSITIVE);
		waitUntil("the alarms section", () -> current(main) instanceof AlarmsFragment
				&& main.findViewById(R.id.alarmsListActive) != null);
		ListView active = (ListView) main.findViewById(R.id.alarmsListActive);
		waitUntil("the new alarm", () -> active.getChildCount() == 1);
		assertEquals("EUR/USD", text(active.getChildAt(0), R.id.symbolText));
		// The price is shown with five decimals, as 1.05000, after the condition text.
		assertEquals("Less than  1.05000", text(active.getChildAt(0), R.id.alarmPrice));
	}

	@Test
	public void priceThatIsNoNumberZeroOrAboveAMillionShowsAnErrorAndSendsNothing() {
		newAlarm(main, "abc", 0);
		// The model's response is kept here so it can be compared by identity after the bad
		// entries. Any request sent in between would show up as a different object.
		ChangeRequest before = AlarmsModel.obtain(driver.app.getConnection()).getResponse();
		// The rejected cases are: not a number, zero, just over a million, and an empty field.
		for (String price : new String[] {"abc", "0", "1000000.5", ""}) {
			type(main, R.id.alarmPrice, price);
			click(main, R.id.btnDone);
			// The typed price is the assertion message, so a failure names the case that let
			// through.
			assertEquals(price, main.getString(R.string.order_editor_wrong_price_format), alert());
			press(AlertDialog.BUTTON_POSITIVE);
			assertTrue(current(main) instanceof AlarmEditorFragment);
		}
		assertSame(before, AlarmsModel.obtain(driver.app.getConnection()).getResponse());
		// Exactly 1,000,000 is accepted, so the upper limit includes a million itself.
		type(main, R.id.alarmPrice, "1000000");
		click(main, R.id.btnDone);
		assertEquals(main.getString(R.string.alarm_created), alert());
	}
}
