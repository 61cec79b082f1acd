package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;
import com.fenvetro.screens.ChartModel;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullscreenChartTest {
	private AppDriver driver;
	private DealBookActivity main;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		// still prices: no chart update comes between picking a period and the spinner telling it
		driver.server.setMoving(false);
		main = driver.login("demo", "demo123");
		ChartScreen.turn(false);
		View root = ChartScreen.open(main);
		ChartView inline = (ChartView) root.findViewById(R.id.chartView);
		AppDriver.waitUntil("the chart", () -> inline.getVisibility() == View.VISIBLE);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private StudyValues data() {
		return ChartModel.obtain(driver.app.getConnection()).notifyChange();
	}

	/** The last activity started (the newest comes first), if it is the fullscreen chart. */
	static FullscreenChartActivity started(DealBookActivity main) {
		ShadowActivity.IntentForResult last = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FullscreenChartActivity.class.getName(), last.intent.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		return Robolectric.buildActivity(FullscreenChartActivity.class, last.intent).setup().get();
	}

	/** Hands the finished fullscreen chart's result to the main screen, which then resumes. */
	static void returnTo(DealBookActivity main, FullscreenChartActivity full) {
		assertTrue(full.isFinishing());
		shadowOf(main).receiveResult(full.getIntent(),
				shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void landscapeOpensTheSameChartWhosePeriodSpinnerWorksAndPortraitClosesIt() {
		ChartScreen.turn(true);
		FullscreenChartActivity full = started(main);
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		AppDriver.waitUntil("the fullscreen chart", () -> chart.getVisibility() == View.VISIBLE);
		assertEquals("EUR/USD", ((TextView) full.findViewById(R.id.symbol)).getText().toString());
		IcsSpinner periods = (IcsSpinner) full.findViewById(R.id.periodSpinner);
		assertEquals(3, periods.getSelectedItemPosition());
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		assertEquals(data().getSize(), ChartScreen.plot(chart).getSeries().getCount());
		assertEquals(ChartScreen.plot(chart).getLastIndex() - ChartScreen.plot(chart).getFirstIndex() + 1,
				ChartScreen.candles(drawn, chart.getResources().getColor(R.color.chart_metrics_green),
						chart.getResources().getColor(R.color.chart_metrics_red)).size());

		periods.setSelection(5);
		// the spinner tells its listener once laid out again, on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppDriver.waitUntil("hourly bars", () -> data().getSettings().getAggregationPeriod() == AggregationPeriod.HOUR1
				&& chart.getVisibility() == View.VISIBLE);
		ChartScreen.drawLoaded(chart);
		int last = ChartScreen.plot(chart).getLastIndex();
		assertEquals(3600, ChartScreen.plot(chart).getSeries().getStyleIndex(last) - ChartScreen.plot(chart).getSeries().getStyleIndex(last - 1));

		// turning back closes it, and quote details shows again
		ChartScreen.turn(false);
		returnTo(main, full);
		assertEquals(QuoteDetailsFragment.class, main.getFragmentStack().getCurrent().getClass());
		assertTrue(main.getFragmentStack().getCurrent().isResumed());
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertFalse(shown.isShowing() && shown instanceof AlertDialog
					&& main.getString(R.string.exit_confirmation).equals(shadowOf((AlertDialog) shown).getMessage().toString()));
	}

	@Test
	public void backInTheFullscreenChartLeavesQuoteDetailsToo() {
		ChartScreen.turn(true);
		FullscreenChartActivity full = started(main);
		full.onBackPressed();
		assertEquals(100, shadowOf(full).getResultCode());
		returnTo(main, full);
		// quote details passes the back on: at the section's root the main screen asks about exiting
		assertEquals(main.getString(R.string.exit_confirmation),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void foresightDrawsTheStandInsLinePastTheLastBarAndInvertMirrorsIt() {
		ChartScreen.turn(true);
		FullscreenChartActivity full = started(main);
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		AppDriver.waitUntil("the fullscreen chart", () -> chart.getVisibility() == View.VISIBLE);
		full.findViewById(R.id.btnForesight).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, ((IcsSpinner) full.findViewById(R.id.periodSpinner)).getSelectedItemPosition());
		AppDriver.waitUntil("the foresight", () -> data().getForesightValue().size() > 0 && chart.getVisibility() == View.VISIBLE);
		assertEquals(AggregationPeriod.MIN2, data().getSettings().getAggregationPeriod());

		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		List<ChartScreen.Call> bars = ChartScreen.candles(drawn, chart.getResources().getColor(R.color.chart_metrics_green),
				chart.getResources().getColor(R.color.chart_metrics_red));
		float lastBar = bars.get(bars.size() - 1).px[2];
		List<ChartScreen.Call> line = drawn.of("line", chart.getResources().getColor(R.color.chart_foresight_normal));
		assertEquals(data().getForesightValue().size() - 1, line.size());
		for (ChartScreen.Call c : line)
			assertTrue(Math.min(c.px[0], c.px[2]) > lastBar);

		full.findViewById(R.id.btnForesightInvert).performClick();
		List<ChartScreen.Call> mirrored = ChartScreen.draw(chart, 600, 400).of("line", chart.getResources().getColor(R.color.chart_foresight_inverted));
		assertEquals(line.size(), mirrored.size());
		for (int i = 0; i < line.size(); i++) {
			assertEquals(line.get(i).px[0], mirrored.get(i).px[0], 0);
			assertEquals(line.get(0).at[1] + mirrored.get(0).at[1], line.get(i).at[1] + mirrored.get(i).at[1], 0);
		}
	}

	@Test
	public void foresightForAnInstrumentNotSubscribedShowsTheDialog() {
		View root = main.getFragmentStack().getCurrent().getView();
		root.findViewById(R.id.instrument_selector).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.quotes_manage_edit_text)).setText("CHF");
		ListView found = (ListView) search.findViewById(R.id.search_list);
		AppDriver.waitUntil("the search", () -> found.getCount() == 1);
		shadowOf(found).performItemClick(0);
		AppDriver.waitUntil("USD/CHF bars", () -> "USD/CHF".equals(data().getInstrument().getSymbol()));

		ChartScreen.turn(true);
		FullscreenChartActivity full = started(main);
		full.findViewById(R.id.btnForesight).performClick();
		assertEquals(full.getString(R.string.chart_foresight_not_subscribed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(driver.app.getChartModel().isForesightEnabled());
		assertEquals(AggregationPeriod.MIN15, driver.app.getChartModel().getTimeFrame());
	}
}
