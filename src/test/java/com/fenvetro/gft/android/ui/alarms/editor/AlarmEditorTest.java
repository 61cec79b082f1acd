package com.fenvetro.gft.android.ui.alarms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.alarms.AlarmsFragment;
import com.fenvetro.gft.android.ui.quotes.Screens;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.screens.AlarmsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new alarm from the chart section's menu. */
@RunWith(RobolectricTestRunner.class)
public class AlarmEditorTest {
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
	public void goodAlarmIsCreatedAndShownInAlarms() {
		Screens.newAlarm(main, "1.05", 1);
		assertEquals(main.getString(R.string.alarm_created), Screens.alert());
		Screens.ok();
		AppDriver.waitUntil("the alarms section", () -> main.getFragmentStack().getCurrent() instanceof AlarmsFragment
				&& main.findViewById(R.id.alarmsListActive) != null);
		ListView active = (ListView) main.findViewById(R.id.alarmsListActive);
		AppDriver.waitUntil("the new alarm", () -> active.getChildCount() == 1);
		assertEquals("EUR/USD", ((TextView) active.getChildAt(0).findViewById(R.id.symbolText)).getText().toString());
		assertEquals("Less than  1.05000", ((TextView) active.getChildAt(0).findViewById(R.id.alarmPrice)).getText().toString());
	}

	@Test
	public void priceThatIsNoNumberZeroOrAboveAMillionShowsAnErrorAndSendsNothing() {
		Screens.newAlarm(main, "abc", 0);
		ChangeRequest before = AlarmsModel.obtain(driver.app.getConnection()).getResponse();
		for (String price : new String[] {"abc", "0", "1000000.5", ""}) {
			AppDriver.type(main, R.id.alarmPrice, price);
			AppDriver.click(main, R.id.btnDone);
			assertEquals(price, main.getString(R.string.order_editor_wrong_price_format), Screens.alert());
			Screens.ok();
			assertTrue(main.getFragmentStack().getCurrent() instanceof AlarmEditorFragment);
		}
		assertSame(before, AlarmsModel.obtain(driver.app.getConnection()).getResponse());
		AppDriver.type(main, R.id.alarmPrice, "1000000");
		AppDriver.click(main, R.id.btnDone);
		assertEquals(main.getString(R.string.alarm_created), Screens.alert());
	}
}
