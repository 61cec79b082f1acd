/*
 * Sets up a chart with a new type, a study, a period and a drawing, then logs out and in and
 * checks that a new chart controller restores each of them. NATIVE graphics mode lets the chart
 * really draw, so ChartScreen can record the drawing calls used by the last checks. chartData is
 * where the period and the studies are read back.
 */
package com.fenvetro.gft.android.config;

import static com.fenvetro.gft.android.AppDriver.chooseItem;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.started;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.chartData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Study2;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.FullscreenChartActivity;
import com.fenvetro.mobtr.api.Decimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSettingsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();

	@Test
	public void chartTypePeriodStudiesAndDrawingsSurviveTheSessionsEnd() {
		ChartScreen.turn(false);
		DealBookActivity main = driver.login("demo", "demo123");
		ChartScreen.openChart(main);
		ChartController before = driver.app.getChartModel();

		// line chart and a moving average, from chart setup
		AppDriver.menu(main, R.string.quote_details_chart_setup);
		// All picks here are by position: item 2 of the first setup row is the type read back
		// later as 2, and item 0 of the next list is the study read back as SMA with 14.
		tapRow(find(main, android.R.id.list), 0);
		chooseItem(2);
		tap(find(main, R.id.btnDone));
		chooseItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		tap(find(main, R.id.btnDone));
		main.onBackPressed();
		AppDriver.idle();
		// hourly bars
		tap(find(main, R.id.period6Button));
		// period6Button is expected to select HOUR1.
		waitUntil("hourly bars", () -> chartData().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1);

		// a horizontal line in the fullscreen chart
		FullscreenChartActivity full = ChartScreen.drawingMode(main);
		ChartView wide = (ChartView) full.findViewById(R.id.chartView);
		ChartScreen.tool(full, 1, 3);
		// The two taps sit at different heights, 100 and 150, yet the checks at the end expect one
		// flat line.
		ChartScreen.tap(wide, 100, 100);
		ChartScreen.tap(wide, 200, 150);
		ChartScreen.drawAsShown(wide);
		ChartScreen.turn(false);
		assertTrue(full.isFinishing());

		// logged out and in again: the session is released and a new chart made from the settings
		shadowOf(main).clickMenuItem(R.id.logout);
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the session's end", () -> started(main) != null
				&& driver.app.getSessionMonitor().getState() == ConnectionState.DISCONNECTED);
		ChartView chart = ChartScreen.openChart(driver.login("demo", "demo123"));
		ChartController after = driver.app.getChartModel();
		// The controller is a new object, so every value below must come from the stored settings,
		// not from the old chart.
		assertNotSame(before, after);
		assertEquals(2, after.getChartType());
		waitUntil("the chart asked for", () -> chartData().getStudies().size() == 1);
		assertEquals(AggregationPeriod.HOUR1, chartData().getSettings().getAggregationPeriod());
		assertEquals("SMA", ((Study2) chartData().getStudies().get(0)).getName());
		assertEquals("14", ((Study2) chartData().getStudies().get(0)).getParameter(0).getValue());

		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		// No candles are drawn, which fits the line type chosen in setup.
		assertEquals(0, ChartScreen.candles(drawn).size());
		assertTrue(drawn.of("line", 0xFF0000FF).size() > 0);
		List<ChartScreen.Call> line = drawn.of("line", 0xFF000000);
		assertEquals(1, line.size());
		// The first vertex price is stored as an int and turned back into a double. Its pixel
		// height must match the drawn line within 1 pixel, and the two y values, at[1] and at[3],
		// must be equal.
		double price = Decimal.toDouble(driver.app.getSettings().getPrefs().getInt("chart.drawing.0.0.vertex0.price", 0));
		assertEquals(ChartScreen.plot(chart).getScale().priceToPixel(price, ChartScreen.height(chart)), line.get(0).at[1], 1);
		assertEquals(line.get(0).at[1], line.get(0).at[3], 0);
	}
}
