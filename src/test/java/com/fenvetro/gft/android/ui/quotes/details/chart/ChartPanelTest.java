package com.fenvetro.gft.android.ui.quotes.details.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.screens.ChartModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPanelTest {
	private AppDriver driver;
	private DealBookActivity main;
	private View root;
	private ChartView chart;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		main = driver.login("demo", "demo123");
	}

	private void open() {
		root = ChartScreen.open(main);
		chart = (ChartView) root.findViewById(R.id.chartView);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private StudyValues data() {
		return ChartModel.obtain(driver.app.getConnection()).notifyChange();
	}

	@Test
	public void loadsTheInstrumentsBarsAndDrawsThemWithTimeAndPriceAxes() {
		open();
		AppDriver.waitUntil("the chart", () -> chart.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, root.findViewById(R.id.chartProgress).getVisibility());
		assertEquals("EUR/USD", data().getInstrument().getSymbol());
		assertEquals(AggregationPeriod.MIN15, data().getSettings().getAggregationPeriod());
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);

		// one candle body per visible bar, up to the last one
		assertEquals(data().getSize() - 1, chart.chartModel.getLastIndex());
		assertLastCandleIsBar(drawn, data().getSize() - 1);
		int h = chart.chartHeight;

		// price labels (the pip part, then the last digit) with the instrument's five digits within
		// the visible range; time labels as H:MM
		List<String> texts = drawn.texts();
		int prices = 0, times = 0;
		for (int i = 0; i < texts.size(); i++) {
			String t = texts.get(i);
			if (t.matches("1\\.\\d{4}") && texts.get(i + 1).matches("\\d")) {
				double p = Double.parseDouble(t + texts.get(i + 1));
				assertTrue(t, p >= chart.chartModel.getScale().pixelToPrice(h, h) && p <= chart.chartModel.getScale().getMax());
				prices++;
			}
			if (t.matches("\\d{1,2}:\\d{2}"))
				times++;
		}
		assertTrue(texts.toString(), prices >= 3 && times >= 2);
	}

	/** One candle body is drawn per visible bar, the last one between the given bar's open and close. */
	private void assertLastCandleIsBar(ChartScreen.Recorder drawn, int bar) {
		int green = chart.getResources().getColor(R.color.chart_metrics_green);
		int red = chart.getResources().getColor(R.color.chart_metrics_red);
		List<ChartScreen.Call> bodies = ChartScreen.candles(drawn, green, red);
		assertEquals(chart.chartModel.getLastIndex() - chart.chartModel.getFirstIndex() + 1, bodies.size());
		float[] body = bodies.get(bodies.size() - 1).at;
		int h = chart.chartHeight;
		int open = chart.chartModel.getScale().priceToPixel(data().getOpen().getAsDouble(bar), h);
		int close = chart.chartModel.getScale().priceToPixel(data().getClose().getAsDouble(bar), h);
		assertEquals(Math.min(open, close), Math.min(body[1], body[3]), 1.5);
		assertEquals(Math.max(open, close), Math.max(body[1], body[3]), 1.5);
	}

	@Test
	public void periodButtonAndInstrumentSelectorResubmitAndRedraw() {
		open();
		AppDriver.waitUntil("the chart", () -> chart.getVisibility() == View.VISIBLE);
		Button hour = (Button) root.findViewById(R.id.period6Button);
		hour.performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.chartProgress).getVisibility());
		AppDriver.waitUntil("hourly bars", () -> data().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1
				&& chart.getVisibility() == View.VISIBLE);
		assertEquals(chart.getResources().getColor(android.R.color.white), hour.getCurrentTextColor());
		int last = data().getSize() - 1;
		assertEquals(3600, data().getTimestamp().get(last) - data().getTimestamp().get(last - 1));
		assertLastCandleIsBar(ChartScreen.drawLoaded(chart), last);

		root.findViewById(R.id.instrument_selector).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView instruments = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list);
		shadowOf(instruments).performItemClick(1);
		AppDriver.waitUntil("GBP/USD bars", () -> "GBP/USD".equals(data().getInstrument().getSymbol()));
		assertEquals(AggregationPeriod.HOUR1, data().getSettings().getAggregationPeriod());
		assertEquals("GBP/USD", ((Button) root.findViewById(R.id.instrument_selector)).getText().toString());
		assertLastCandleIsBar(ChartScreen.drawLoaded(chart), data().getSize() - 1);
	}

	@Test
	public void noDataWithinTheTimeoutShowsNoData() {
		driver.server.stop();
		open();
		assertEquals(View.VISIBLE, root.findViewById(R.id.chartProgress).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(ChartLoadState.LOADING, driver.app.getChartModel().getLoadState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, root.findViewById(R.id.chartNoData).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.chartProgress).getVisibility());
		assertEquals(View.GONE, chart.getVisibility());
	}
}
