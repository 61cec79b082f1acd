/*
 * Tests the chart panel by drawing its ChartView onto the recording canvas from ChartScreen. The
 * drawn calls are then checked against the bars in the chart model. Candle bodies are matched to
 * the open and close pixels of a bar, and axis labels are read from the text calls. Other tests
 * change the period and the instrument, and each change brings back the progress view and new
 * bars. With the server stopped, the looper clock is advanced until the no-data view appears.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.chartData;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.openChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Native graphics mode makes drawing run on a real bitmap, which the recording canvas extends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPanelTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	private final DealBookActivity main = driver.login("demo", "demo123");
	/**
	 * Set by each test from the chart it opens, then read by assertLastCandleIsBar.
	 */
	private ChartView chart;

	@Test
	public void loadsTheInstrumentsBarsAndDrawsThemWithTimeAndPriceAxes() {
		chart = openChart(main);
		assertEquals(View.GONE, find(main, R.id.chartProgress).getVisibility());
		assertEquals("EUR/USD", chartData().getInstrument().getSymbol());
		assertEquals(AggregationPeriod.MIN15, chartData().getSettings().getAggregationPeriod());
		// drawLoaded draws at 600×400 twice and returns the second frame, once labels and studies
		// are built.
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);

		// one candle body per visible bar, up to the last one
		assertEquals(chartData().getSize() - 1, chart.chartModel.getLastIndex());
		// The last visible index is the newest bar, so the last candle drawn must be that bar.
		assertLastCandleIsBar(drawn, chartData().getSize() - 1);
		int h = chart.chartHeight;

		// price labels (the pip part, then the last digit) with the instrument's five digits within
		// the visible range; time labels as H:MM
		List<String> texts = drawn.texts();
		// A price label is drawn as two texts, "1.dddd" followed by a single digit, which join
		// into a five-digit price; for example "1.0834" and "0" give 1.08340.
		int prices = 0, times = 0;
		for (int i = 0; i < texts.size(); i++) {
			String t = texts.get(i);
			if (t.matches("1\\.\\d{4}") && texts.get(i + 1).matches("\\d")) {
				double p = Double.parseDouble(t + texts.get(i + 1));
				// The lowest visible price is the one at pixel h, the bottom of the plot, and the
				// highest is the scale's maximum.
				assertTrue(t, p >= chart.chartModel.getScale().pixelToPrice(h, h) && p <= chart.chartModel.getScale().getMax());
				prices++;
			}
			if (t.matches("\\d{1,2}:\\d{2}"))
				times++;
		}
		// Needs at least three price labels and two time labels; on failure the message lists
		// every text drawn.
		assertTrue(texts.toString(), prices >= 3 && times >= 2);
	}

	/** One candle body is drawn per visible bar, the last one between the given bar's open and close. */
	private void assertLastCandleIsBar(ChartScreen.Recorder drawn, int bar) {
		// Candle bodies are the rects in the up or down colour, one for each bar from the first to
		// the last visible index.
		List<ChartScreen.Call> bodies = ChartScreen.candles(drawn);
		assertEquals(chart.chartModel.getLastIndex() - chart.chartModel.getFirstIndex() + 1, bodies.size());
		// at holds left, top, right, bottom as passed to drawRect.
		float[] body = bodies.get(bodies.size() - 1).at;
		int h = chart.chartHeight;
		int open = chart.chartModel.getScale().priceToPixel(chartData().getOpen().getAsDouble(bar), h);
		int close = chart.chartModel.getScale().priceToPixel(chartData().getClose().getAsDouble(bar), h);
		// min and max make the check hold for rising and falling candles alike, with a tolerance
		// of 1.5 pixels for rounding.
		assertEquals(Math.min(open, close), Math.min(body[1], body[3]), 1.5);
		assertEquals(Math.max(open, close), Math.max(body[1], body[3]), 1.5);
	}

	@Test
	public void periodButtonAndInstrumentSelectorResubmitAndRedraw() {
		chart = openChart(main);
		Button hour = find(main, R.id.period6Button);
		hour.performClick();
		// The progress view shows at once after the click, before the new bars arrive.
		assertEquals(View.VISIBLE, find(main, R.id.chartProgress).getVisibility());
		// Waits until the hourly data is in and the chart is shown again.
		waitUntil("hourly bars", () -> chartData().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1
				&& chart.getVisibility() == View.VISIBLE);
		// The selected period button turns white.
		assertEquals(chart.getResources().getColor(android.R.color.white), hour.getCurrentTextColor());
		int last = chartData().getSize() - 1;
		// Consecutive timestamps differ by 3600, one hour in seconds.
		assertEquals(3600, chartData().getTimestamp().get(last) - chartData().getTimestamp().get(last - 1));
		assertLastCandleIsBar(ChartScreen.drawLoaded(chart), last);

		tap(find(main, R.id.instrument_selector));
		ListView instruments = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list);
		// Row 1 of the selector list is GBP/USD, as the wait below checks.
		AppDriver.tapShownRow(instruments, 1);
		waitUntil("GBP/USD bars", () -> "GBP/USD".equals(chartData().getInstrument().getSymbol()));
		// The hourly period is kept when the instrument changes.
		assertEquals(AggregationPeriod.HOUR1, chartData().getSettings().getAggregationPeriod());
		assertEquals("GBP/USD", text(main, R.id.instrument_selector));
		assertLastCandleIsBar(ChartScreen.drawLoaded(chart), chartData().getSize() - 1);
	}

	@Test
	public void noDataWithinTheTimeoutShowsNoData() {
		// With the server stopped before the chart section opens, no bars can arrive.
		driver.server.stop();
		AppDriver.section(main, R.string.chart_title);
		View root = screen(main);
		chart = (ChartView) root.findViewById(R.id.chartView);
		assertEquals(View.VISIBLE, root.findViewById(R.id.chartProgress).getVisibility());
		// After 9 seconds of looper time the chart is still loading; one more second ends the
		// wait, so the timeout lies between 9 and 10 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(ChartLoadState.LOADING, driver.app.getChartModel().getLoadState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the timeout the no-data view replaces both the progress view and the chart.
		assertEquals(View.VISIBLE, root.findViewById(R.id.chartNoData).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.chartProgress).getVisibility());
		assertEquals(View.GONE, chart.getVisibility());
	}
}
