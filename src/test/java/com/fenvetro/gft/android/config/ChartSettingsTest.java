package com.fenvetro.gft.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.FullscreenChartActivity;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.screens.ChartModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSettingsTest {
	private AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private StudyValues data() {
		return ChartModel.obtain(driver.app.getConnection()).notifyChange();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private ChartView openChart(DealBookActivity main) {
		ChartView chart = (ChartView) ChartScreen.open(main).findViewById(R.id.chartView);
		AppDriver.waitUntil("the chart", () -> chart.getVisibility() == View.VISIBLE && driver.app.getChartModel().getBars() != null);
		return chart;
	}

	@Test
	public void chartTypePeriodStudiesAndDrawingsSurviveTheSessionsEnd() {
		ChartScreen.turn(false);
		DealBookActivity main = driver.login("demo", "demo123");
		openChart(main);
		ChartController before = driver.app.getChartModel();

		// line chart and a moving average, from chart setup
		ChartScreen.menu(main, R.string.quote_details_chart_setup);
		View setup = main.getFragmentStack().getCurrent().getView();
		ChartScreen.tapRow(setup, android.R.id.list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		setup.findViewById(R.id.btnDone).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		main.getFragmentStack().getCurrent().getView().findViewById(R.id.btnDone).performClick();
		idle();
		main.onBackPressed();
		idle();
		// hourly bars
		main.getFragmentStack().getCurrent().getView().findViewById(R.id.period6Button).performClick();
		AppDriver.waitUntil("hourly bars", () -> data().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1);

		// a horizontal line in the fullscreen chart
		ChartScreen.turn(true);
		FullscreenChartActivity full = Robolectric.buildActivity(FullscreenChartActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		ChartView wide = (ChartView) full.findViewById(R.id.chartView);
		AppDriver.waitUntil("the fullscreen chart", () -> wide.getVisibility() == View.VISIBLE);
		ChartScreen.drawAsShown(wide);
		ChartScreen.drawAsShown(wide);
		ChartScreen.menu(full, R.string.quote_details_chart_drawing_mode);
		ChartScreen.tool(full, 1, 3);
		ChartScreen.tap(wide, 100, 100);
		ChartScreen.tap(wide, 200, 150);
		ChartScreen.drawAsShown(wide);
		ChartScreen.turn(false);
		assertTrue(full.isFinishing());

		// logged out and in again: the session is released and a new chart made from the settings
		shadowOf(main).clickMenuItem(R.id.logout);
		press(DialogInterface.BUTTON_POSITIVE);
		AppDriver.waitUntil("the session's end", () -> AppDriver.started(main) != null
				&& driver.app.getSessionMonitor().getState() == ConnectionState.DISCONNECTED);
		ChartView chart = openChart(driver.login("demo", "demo123"));
		ChartController after = driver.app.getChartModel();
		assertNotSame(before, after);
		assertEquals(2, after.getChartType());
		AppDriver.waitUntil("the chart asked for", () -> data().getStudies().size() == 1);
		assertEquals(AggregationPeriod.HOUR1, data().getSettings().getAggregationPeriod());
		assertEquals("SMA", ((Study2) data().getStudies().get(0)).getName());
		assertEquals("14", ((Study2) data().getStudies().get(0)).getParameter(0).getValue());

		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		int green = chart.getResources().getColor(R.color.chart_metrics_green);
		int red = chart.getResources().getColor(R.color.chart_metrics_red);
		assertEquals(0, ChartScreen.candles(drawn, green, red).size());
		assertTrue(drawn.of("line", 0xFF0000FF).size() > 0);
		List<ChartScreen.Call> line = drawn.of("line", 0xFF000000);
		assertEquals(1, line.size());
		double price = Decimal.toDouble(driver.app.getSettings().getPrefs().getInt("chart.drawing.0.0.vertex0.price", 0));
		assertEquals(ChartScreen.plot(chart).getScale().priceToPixel(price, ChartScreen.height(chart)), line.get(0).at[1], 1);
		assertEquals(line.get(0).at[1], line.get(0).at[3], 0);
	}
}
