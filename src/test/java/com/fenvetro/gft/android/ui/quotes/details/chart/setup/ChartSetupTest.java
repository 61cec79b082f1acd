package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartScreen;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;
import com.fenvetro.screens.ChartModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSetupTest {
	private AppDriver driver;
	private DealBookActivity main;
	private ChartView chart;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		main = driver.login("demo", "demo123");
		chart = (ChartView) ChartScreen.open(main).findViewById(R.id.chartView);
		AppDriver.waitUntil("the chart and the studies list",
				() -> chart.getVisibility() == View.VISIBLE && driver.app.getChartModel().getBars() != null);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private StudyValues data() {
		return ChartModel.obtain(driver.app.getConnection()).notifyChange();
	}

	private View screen() {
		return main.getFragmentStack().getCurrent().getView();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void addedIndicatorWithEditedPeriodIsDrawnFromTheStandInsValues() {
		ChartScreen.menu(main, R.string.quote_details_chart_setup);
		assertTrue(main.getFragmentStack().getCurrent() instanceof ChartSetupFragment);
		screen().findViewById(R.id.btnDone).performClick();
		// the stand-in's catalogue
		assertEquals(4, dialog().getListView().getCount());
		assertEquals("SMA", dialog().getListView().getItemAtPosition(0));
		shadowOf(dialog()).clickOnItem(0);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentStack().getCurrent() instanceof IndicatorSetupFragment);

		ChartScreen.tapRow(screen(), android.R.id.list, 1);
		EditText period = (EditText) shadowOf(dialog()).getView();
		assertEquals("14", period.getText().toString());
		period.getText().clear();
		for (char c : "300".toCharArray())
			period.getText().append(c);
		// the period runs from 2 to 200
		assertEquals("30", period.getText().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		screen().findViewById(R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentStack().getCurrent() instanceof ChartSetupFragment);
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AppDriver.waitUntil("the SMA values", () -> data().getStudies().size() == 1);
		Study2 sma = (Study2) data().getStudies().get(0);
		assertEquals("SMA", sma.getName());
		assertEquals("30", sma.getParameter(0).getValue());

		// the line in the study's colour, through the stand-in's values, and its name above
		ChartScreen.Recorder drawn = ChartScreen.drawLoaded(chart);
		List<ChartScreen.Call> line = drawn.of("line", 0xFF0000FF);
		int last = ChartScreen.plot(chart).getLastIndex();
		assertEquals(last - ChartScreen.plot(chart).getFirstIndex(), line.size());
		float y = line.get(line.size() - 1).at[3];
		assertEquals(ChartScreen.plot(chart).getScale().priceToPixel(data().getStudyValues(0).getAsDouble(last), ChartScreen.height(chart)), y, 1);
		assertTrue(drawn.texts().contains("SMA"));
	}

	/** In chart setup: adds the catalogue's study at the given place with its default parameters. */
	private void addIndicator(int place) {
		screen().findViewById(R.id.btnDone).performClick();
		shadowOf(dialog()).clickOnItem(place);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screen().findViewById(R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int position) {
		ListView rows = (ListView) screen().findViewById(android.R.id.list);
		shadowOf(rows).populateItems();
		return rows.getChildAt(position);
	}

	@Test
	public void atMostFourStudiesAndRemovingOneAsksFirst() {
		ChartScreen.menu(main, R.string.quote_details_chart_setup);
		for (int i = 0; i < 4; i++) {
			assertTrue(screen().findViewById(R.id.btnDone).isEnabled());
			addIndicator(i);
		}
		assertEquals(5, ((ListView) screen().findViewById(android.R.id.list)).getCount());
		assertFalse(screen().findViewById(R.id.btnDone).isEnabled());
		AppDriver.waitUntil("four studies", () -> data().getStudies().size() == 4);

		row(2).findViewById(R.id.removeButton).performClick();
		assertEquals(main.getString(R.string.chart_delete_indicator, "EMA"), shadowOf(dialog()).getTitle().toString());
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(4, driver.app.getChartModel().getStudyCount());
		row(2).findViewById(R.id.removeButton).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((ListView) screen().findViewById(android.R.id.list)).getCount());
		assertTrue(screen().findViewById(R.id.btnDone).isEnabled());
		AppDriver.waitUntil("three studies", () -> data().getStudies().size() == 3);
		assertEquals("BB", ((Study2) data().getStudies().get(1)).getName());
	}

	@Test
	public void chartTypeDrawsBarsCandlesOrALine() {
		int green = chart.getResources().getColor(R.color.chart_metrics_green);
		int red = chart.getResources().getColor(R.color.chart_metrics_red);
		int bars = ChartScreen.candles(ChartScreen.drawLoaded(chart), green, red).size();
		assertTrue(bars > 10);

		String[] types = {main.getString(R.string.chart_type_bar), main.getString(R.string.chart_type_candle), main.getString(R.string.chart_type_line)};
		ChartScreen.menu(main, R.string.quote_details_chart_setup);
		for (int type : new int[] {0, 2}) {
			ChartScreen.tapRow(screen(), android.R.id.list, 0);
			assertEquals(3, dialog().getListView().getCount());
			shadowOf(dialog()).clickOnItem(type);
			assertEquals(types[type], ((TextView) row(0).findViewById(R.id.nameText)).getText().toString());
			main.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			ChartScreen.Recorder drawn = ChartScreen.draw(chart, 600, 400);
			assertEquals(0, ChartScreen.candles(drawn, green, red).size());
			// bars: a line from low to high and ticks at open and close; line: one segment a bar
			assertEquals(type == 0 ? 3 * bars : bars, drawn.of("line", green).size() + drawn.of("line", red).size());
			ChartScreen.menu(main, R.string.quote_details_chart_setup);
		}
	}
}
