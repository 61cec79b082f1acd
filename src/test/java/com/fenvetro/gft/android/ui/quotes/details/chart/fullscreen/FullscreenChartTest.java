/*
 * Checks the fullscreen chart activity that opens when the device turns to landscape: it shows the
 * same instrument and period, its period spinner changes the bar aggregation, turning upright or
 * pressing back closes it, and its foresight buttons draw and mirror a forecast line. Each test
 * starts upright with the chart open, then reaches the activity through turnToFullscreen. What the
 * chart holds is read through chartData(), and what it paints through canvas calls recorded by
 * ChartScreen. waitUntil covers loading that arrives asynchronously, such as new bars after a
 * period change.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.message;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.chartData;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.returnTo;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.turnToFullscreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Draws with native graphics so canvas calls can be recorded and compared in pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullscreenChartTest {
	// still prices: no chart update comes between picking a period and the spinner telling it
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	/**
	 * The rule field comes first, so it is built before login runs.
	 */
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Before
	public void openTheChartUpright() {
		// Each test starts upright, so turnToFullscreen always sees a real turn.
		ChartScreen.turn(false);
		ChartScreen.openChart(main);
	}

	@Test
	public void landscapeOpensTheSameChartWhosePeriodSpinnerWorksAndPortraitClosesIt() {
		FullscreenChartActivity full = turnToFullscreen(main);
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		assertEquals("EUR/USD", AppDriver.text(full, R.id.symbol));
		IcsSpinner periods = (IcsSpinner) full.findViewById(R.id.periodSpinner);
		// Position 3 is the period already in use before the turn.
		assertEquals(3, periods.getSelectedItemPosition());
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		// The fullscreen chart holds every loaded bar, not only the visible ones.
		assertEquals(chartData().getSize(), ChartScreen.plot(chart).getSeries().getCount());
		// One candle per visible bar, both ends included: first 10 and last 59 give 50.
		assertEquals(ChartScreen.plot(chart).getLastIndex() - ChartScreen.plot(chart).getFirstIndex() + 1,
				ChartScreen.candles(drawn).size());

		// Position 5 is the hourly period checked at 443.
		periods.setSelection(5);
		// the spinner tells its listener once laid out again, on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The chart is also required visible again, as it may be hidden while the new bars load.
		waitUntil("hourly bars", () -> chartData().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1
				&& chart.getVisibility() == View.VISIBLE);
		ChartScreen.drawLoaded(chart);
		int last = ChartScreen.plot(chart).getLastIndex();
		// Hourly bars lie 3600 s apart.
		assertEquals(3600, ChartScreen.plot(chart).getSeries().getTime(last) - ChartScreen.plot(chart).getSeries().getTime(last - 1));

		// turning back closes it, and quote details shows again
		ChartScreen.turn(false);
		// returnTo hands the closed activity's result back to the main screen.
		returnTo(main, full);
		assertEquals(QuoteDetailsFragment.class, current(main).getClass());
		assertTrue(current(main).isResumed());
		// Turning upright must not be taken as back: no exit confirmation is showing.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertFalse(shown.isShowing() && shown instanceof AlertDialog
					&& main.getString(R.string.exit_confirmation).equals(message(shown)));
	}

	@Test
	public void backInTheFullscreenChartLeavesQuoteDetailsToo() {
		FullscreenChartActivity full = turnToFullscreen(main);
		// Back sets result code 100, which quote details takes as a back of its own.
		full.onBackPressed();
		assertEquals(100, shadowOf(full).getResultCode());
		returnTo(main, full);
		// quote details passes the back on: at the section's root the main screen asks about exiting
		assertEquals(main.getString(R.string.exit_confirmation), message(alertDialog()));
	}

	@Test
	public void foresightDrawsTheStandInsLinePastTheLastBarAndInvertMirrorsIt() {
		FullscreenChartActivity full = turnToFullscreen(main);
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		// Turning foresight on switches the spinner to position 1, the two-minute period.
		full.findViewById(R.id.btnForesight).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, ((IcsSpinner) full.findViewById(R.id.periodSpinner)).getSelectedItemPosition());
		waitUntil("the foresight", () -> chartData().getForesightValue().size() > 0 && chart.getVisibility() == View.VISIBLE);
		assertEquals(AggregationPeriod.MIN2, chartData().getSettings().getAggregationPeriod());

		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		List<ChartScreen.Call> bars = ChartScreen.candles(drawn);
		// The right edge of the last candle.
		float lastBar = bars.get(bars.size() - 1).px[2];
		List<ChartScreen.Call> line = drawn.of("line", chart.getResources().getColor(R.color.chart_foresight_normal));
		// A line through n forecast values has n - 1 segments.
		assertEquals(chartData().getForesightValue().size() - 1, line.size());
		for (ChartScreen.Call c : line)
			assertTrue(Math.min(c.px[0], c.px[2]) > lastBar);

		full.findViewById(R.id.btnForesightInvert).performClick();
		// A fresh draw after Invert records the mirrored line.
		List<ChartScreen.Call> mirrored = ChartScreen.draw(chart, 600, 400).of("line", chart.getResources().getColor(R.color.chart_foresight_inverted));
		assertEquals(line.size(), mirrored.size());
		for (int i = 0; i < line.size(); i++) {
			// The mirror keeps each segment's x.
			assertEquals(line.get(i).px[0], mirrored.get(i).px[0], 0);
			// The sum of normal and inverted y is the same for every segment, so the two mirror
			// about one level: 10 plus 30 at the start means 12 pairs with 28.
			assertEquals(line.get(0).at[1] + mirrored.get(0).at[1], line.get(i).at[1] + mirrored.get(i).at[1], 0);
		}
	}

	@Test
	public void foresightForAnInstrumentNotSubscribedShowsTheDialog() {
		// Picks USD/CHF through the instrument search, which must narrow to one row.
		AppDriver.click(main, R.id.instrument_selector);
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.quotes_manage_edit_text)).setText("CHF");
		ListView found = (ListView) search.findViewById(R.id.search_list);
		waitUntil("the search", () -> found.getCount() == 1);
		AppDriver.tapShownRow(found, 0);
		waitUntil("USD/CHF bars", () -> "USD/CHF".equals(chartData().getInstrument().getSymbol()));

		FullscreenChartActivity full = turnToFullscreen(main);
		full.findViewById(R.id.btnForesight).performClick();
		// For this instrument foresight gives the not-subscribed message instead of a line.
		assertEquals(full.getString(R.string.chart_foresight_not_subscribed), message(alertDialog()));
		// Foresight stays off and the time frame stays 15 minutes.
		assertFalse(driver.app.getChartModel().isForesightEnabled());
		assertEquals(AggregationPeriod.MIN15, driver.app.getChartModel().getTimeFrame());
	}
}
