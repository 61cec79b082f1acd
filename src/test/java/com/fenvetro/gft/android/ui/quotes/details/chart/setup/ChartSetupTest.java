/*
 * Exercises the chart setup screen opened from the chart menu: adding a study from the catalogue
 * and editing its period, the limit of four studies with a confirmation before removing one, and
 * the chart type switch between bars, candles and line. Changes are made in the setup fragments,
 * applied by leaving with back and idle, then awaited in chartData() before the chart is drawn and
 * its recorded calls checked. In the setup list, row 0 is the chart type and each study adds one
 * row after it.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.chooseItem;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.row;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen.chartData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetro.account.data.Study2;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSetupTest {
	/**
	 * Prices are not held still here; waitUntil covers values that arrive later.
	 */
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	private final DealBookActivity main = driver.login("demo", "demo123");
	private ChartView chart;

	@Before
	public void openTheChart() {
		// Kept for drawing after leaving setup.
		chart = ChartScreen.openChart(main);
	}

	/**
	 * The list of the fragment currently shown in the main screen.
	 */
	private ListView rows() {
		return find(main, android.R.id.list);
	}

	@Test
	public void addedIndicatorWithEditedPeriodIsDrawnFromTheStandInsValues() {
		menu(main, R.string.quote_details_chart_setup);
		assertTrue(current(main) instanceof ChartSetupFragment);
		// Done in chart setup opens the study catalogue.
		tap(find(main, R.id.btnDone));
		// the stand-in's catalogue
		assertEquals(4, alertDialog().getListView().getCount());
		assertEquals("SMA", alertDialog().getListView().getItemAtPosition(0));
		// SMA at 0, confirmed, opens its own setup.
		chooseItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(current(main) instanceof IndicatorSetupFragment);

		// Row 1 is the period, 14 by default.
		tapRow(rows(), 1);
		EditText period = (EditText) shadowOf(alertDialog()).getView();
		assertEquals("14", period.getText().toString());
		// Typing 300 stops at 30, as a third digit would pass 200.
		typeKeys(period, "300");
		// the period runs from 2 to 200
		assertEquals("30", period.getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		// Done here returns to chart setup.
		tap(find(main, R.id.btnDone));
		assertTrue(current(main) instanceof ChartSetupFragment);
		// Leaving setup applies it; the study values come in later.
		main.onBackPressed();
		idle();
		waitUntil("the SMA values", () -> chartData().getStudies().size() == 1);
		Study2 sma = (Study2) chartData().getStudies().get(0);
		assertEquals("SMA", sma.getName());
		assertEquals("30", sma.getParameter(0).getValue());

		// the line in the study's colour, through the stand-in's values, and its name above
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		// 0xFF0000FF is the study's line colour.
		List<ChartScreen.Call> line = drawn.of("line", 0xFF0000FF);
		int last = ChartScreen.plot(chart).getLastIndex();
		// One segment per pair of adjacent visible bars: last minus first.
		assertEquals(last - ChartScreen.plot(chart).getFirstIndex(), line.size());
		// The end y of the last segment must lie within 1 px of the last study value turned into
		// pixels by the plot's scale.
		float y = line.get(line.size() - 1).at[3];
		assertEquals(ChartScreen.plot(chart).getScale().priceToPixel(chartData().getStudyValues(0).getAsDouble(last), ChartScreen.height(chart)), y, 1);
		assertTrue(drawn.texts().contains("SMA"));
	}

	/** In chart setup: adds the catalogue's study at the given place with its default parameters. */
	private void addIndicator(int place) {
		// Done opens the catalogue, and the second Done leaves the study's setup with its
		// defaults.
		tap(find(main, R.id.btnDone));
		chooseItem(place);
		press(DialogInterface.BUTTON_POSITIVE);
		tap(find(main, R.id.btnDone));
	}

	@Test
	public void atMostFourStudiesAndRemovingOneAsksFirst() {
		menu(main, R.string.quote_details_chart_setup);
		// Done stays enabled until four studies are added.
		for (int i = 0; i < 4; i++) {
			assertTrue(find(main, R.id.btnDone).isEnabled());
			addIndicator(i);
		}
		// Five rows: chart type plus four studies.
		assertEquals(5, rows().getCount());
		assertFalse(find(main, R.id.btnDone).isEnabled());
		waitUntil("four studies", () -> chartData().getStudies().size() == 4);

		// Row 2 is the second study, EMA.
		row(rows(), 2).findViewById(R.id.removeButton).performClick();
		assertEquals(main.getString(R.string.chart_delete_indicator, "EMA"), shadowOf(alertDialog()).getTitle().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling keeps all four studies.
		assertEquals(4, driver.app.getChartModel().getStudyCount());
		row(rows(), 2).findViewById(R.id.removeButton).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming drops the row and enables Done again.
		assertEquals(4, rows().getCount());
		assertTrue(find(main, R.id.btnDone).isEnabled());
		waitUntil("three studies", () -> chartData().getStudies().size() == 3);
		// The study after EMA moves up to index 1.
		assertEquals("BB", ((Study2) chartData().getStudies().get(1)).getName());
	}

	@Test
	public void chartTypeDrawsBarsCandlesOrALine() {
		int green = chart.getResources().getColor(R.color.chart_metrics_green);
		int red = chart.getResources().getColor(R.color.chart_metrics_red);
		// The candle count is the number of visible bars, more than 10.
		int bars = ChartScreen.candles(ChartScreen.drawLoaded(chart)).size();
		assertTrue(bars > 10);

		String[] types = {main.getString(R.string.chart_type_bar), main.getString(R.string.chart_type_candle), main.getString(R.string.chart_type_line)};
		menu(main, R.string.quote_details_chart_setup);
		// Type 0 is bars and 2 is line; candles, the type in use, is skipped.
		for (int type : new int[] {0, 2}) {
			tapRow(rows(), 0);
			assertEquals(3, alertDialog().getListView().getCount());
			chooseItem(type);
			// Row 0 shows the type just chosen.
			assertEquals(types[type], text(row(rows(), 0), R.id.nameText));
			// Leaving setup applies the type before drawing.
			main.onBackPressed();
			idle();
			ChartScreen.Recorder drawn = ChartScreen.draw(chart, 600, 400);
			assertEquals(0, ChartScreen.candles(drawn).size());
			// bars: a line from low to high and ticks at open and close; line: one segment a bar
			assertEquals(type == 0 ? 3 * bars : bars, drawn.of("line", green).size() + drawn.of("line", red).size());
			// Reopens setup for the next type.
			menu(main, R.string.quote_details_chart_setup);
		}
	}
}
