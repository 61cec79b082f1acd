/*
 * Drives the fullscreen chart's drawing mode through its toolbar buttons, taps on the chart and
 * the drawing settings dialogs, then checks what the chart paints by recording its canvas calls
 * through ChartScreen. Each test starts upright with the chart open and drawing mode entered,
 * keeping the fullscreen activity and its chart view. A drawing is placed by choosing a tool
 * (button, plus a list item where the button opens a list) and tapping its points. While a drawing
 * is selected, bullet images mark its vertices, and marks() finds them among the recorded bitmap
 * calls. A tap at (400, 120), away from every drawing, finishes and deselects it, after which no
 * marks are drawn.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import static com.fenvetro.gft.android.AppDriver.alertDialog;
import static com.fenvetro.gft.android.AppDriver.chooseItem;
import static com.fenvetro.gft.android.AppDriver.idle;
import static com.fenvetro.gft.android.AppDriver.menu;
import static com.fenvetro.gft.android.AppDriver.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on a 480 by 800 dp screen, which the fixed tap coordinates in POINTS and the deselecting
 * tap at x 400 are set against.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class DrawingTest {
	/** The drawing tools' buttons in the order of the drawings menu; lines and arrows open lists. */
	static final int SELECTION = 0, LINES = 1, ARROWS = 2, ABCD = 3, GARTLEY = 4, FIBONACCI = 5, TEXT = 6, CALC = 7;
	/** A selected drawing's colour. */
	static final int SELECTED = 0xFFFFA0A0;
	/**
	 * stillPrices is used here as in the fullscreen chart test, where it keeps chart updates from
	 * arriving between one step and the next.
	 */
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();
	/**
	 * Field initialisers run in textual order, so the rule is built before login is called on it.
	 */
	private final DealBookActivity main = driver.login("demo", "demo123");
	/**
	 * Set in the before method once drawing mode is open.
	 */
	private FullscreenChartActivity full;
	private ChartView chart;

	@Before
	public void startTheDrawingMode() {
		// Starting upright lets drawingMode open the fullscreen activity itself.
		ChartScreen.turn(false);
		ChartScreen.openChart(main);
		full = ChartScreen.drawingMode(main);
		chart = (ChartView) full.findViewById(R.id.chartView);
	}

	/**
	 * Returns every view with the id inside the fullscreen activity; the action-mode buttons are
	 * found this way.
	 */
	private List<View> bar(int id) {
		return ChartScreen.all(full, id);
	}

	/**
	 * An item of -1 is passed for tools whose button opens no list.
	 */
	private void tool(int button, int item) {
		ChartScreen.tool(full, button, item);
	}

	private void tap(float x, float y) {
		ChartScreen.tap(chart, x, y);
	}

	/** The points of the selected drawing: the centres of its vertex marks (bullet images). */
	private List<float[]> marks(ChartScreen.Recorder drawn) {
		// Halving and doubling rounds an odd bitmap width down to even, e.g. 15 becomes 14, to
		// match the width of the recorded rectangles.
		int size = BitmapFactory.decodeResource(chart.getResources(), R.drawable.drawing_bullet).getWidth() / 2 * 2;
		List<float[]> found = new ArrayList<>();
		// Only bitmaps exactly one bullet wide count as marks; the mark's point is the midpoint of
		// its left and right and of its top and bottom edges.
		for (ChartScreen.Call c : drawn.of("bitmap", 0))
			if (c.px[2] - c.px[0] == size)
				found.add(new float[] {(c.px[0] + c.px[2]) / 2, (c.px[1] + c.px[3]) / 2});
		return found;
	}

	/**
	 * Five points 60 px apart in x, enough for the Gartley tool, which uses all five.
	 */
	private static final float[][] POINTS = {{60, 150}, {120, 250}, {180, 180}, {240, 300}, {300, 220}};

	@Test
	public void eachToolPlacesItsPointsWhereTheFingerTouches() {
		// button, list item, points
		int[][] tools = {{LINES, 0, 2}, {LINES, 1, 3}, {LINES, 2, 2}, {LINES, 3, 1}, {LINES, 4, 1}, {LINES, 5, 1},
				{ARROWS, 0, 1}, {ARROWS, 1, 1}, {ARROWS, 2, 1}, {ARROWS, 3, 1},
				{ABCD, -1, 3}, {GARTLEY, -1, 5}, {FIBONACCI, -1, 2}, {TEXT, -1, 1}, {CALC, -1, 2}};
		// The bar width is the tolerance for x, since a placed point may sit up to one bar left of
		// the finger.
		int width = chart.getBarWidth();
		for (int[] t : tools) {
			// Choosing a tool again also starts each tool on a fresh drawing after the previous
			// one was finished.
			tool(t[0], t[1]);
			for (int p = 0; p < t[2]; p++)
				tap(POINTS[p][0], POINTS[p][1]);
			// The text tool asks for its text before the drawing is complete.
			if (t[0] == TEXT)
				writeNote();
			ChartScreen.Recorder drawn = ChartScreen.drawAsShown(chart);
			List<float[]> marks = marks(drawn);
			// The tool's row is the message, so a failure names the tool.
			assertEquals(java.util.Arrays.toString(t), t[2], marks.size());
			for (int p = 0; p < t[2]; p++) {
				float[] at = marks.get(p);
				// a channel's third point sets only the price: it starts where the first line does
				float x = t[0] == LINES && t[1] == 1 && p == 2 ? POINTS[0][0] : POINTS[p][0];
				// With bar width 10 and a tap at x 60, a mark from just above 50 up to 61 is
				// accepted.
				assertTrue(java.util.Arrays.toString(t) + " " + at[0] + " for " + x, at[0] > x - width && at[0] <= x + 1);
				// The price side is not snapped to bars, so y must match the tap within 1.5 px.
				assertEquals(java.util.Arrays.toString(t), POINTS[p][1], at[1], 1.5);
			}
			if (t[0] == TEXT)
				assertTrue(drawn.texts().contains("Note"));
			// a tap away from the drawing finishes it
			tap(400, 120);
			// After the deselecting tap no vertex marks remain.
			assertEquals(0, marks(ChartScreen.drawAsShown(chart)).size());
		}
	}

	/** Writes "Note" in the text tool's dialog and closes it with OK. */
	private static void writeNote() {
		((EditText) shadowOf(alertDialog()).getView()).setText("Note");
		// OK closes the dialog and keeps the written text.
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Draws a trend line from the first to the second point; it stays selected. */
	private void trend() {
		// Line item 0 takes two taps, and the drawing stays selected after the second.
		tool(LINES, 0);
		tap(POINTS[0][0], POINTS[0][1]);
		tap(POINTS[1][0], POINTS[1][1]);
	}

	/** Taps a button of the selected drawing's action mode. */
	private void drawingAction(int id) {
		// Clicks the first view with the id, the button in the action mode.
		bar(id).get(0).performClick();
		// Runs the work the click queued, such as showing the settings dialog.
		idle();
	}

	/** The rows of the drawing settings dialog, laid out. */
	private ListView settingsRows() {
		// The list's children exist only once populated, so getChildAt can find the rows.
		ListView rows = alertDialog().getListView();
		shadowOf(rows).populateItems();
		return rows;
	}

	@Test
	public void selectedDrawingSettingsChangeColourWidthAndExtendAndRemoveTakesItAway() {
		// Rows: 0 colour, 1 width, 3 extend; the count of 4 is checked first.
		trend();
		drawingAction(R.id.menu_drawing_settings);
		ListView rows = settingsRows();
		assertEquals(4, rows.getCount());
		View colour = rows.getChildAt(0);
		colour.findViewById(R.id.colorView).performClick();
		// This colour choice is the one later looked up as 0xFFFF9000.
		colour.findViewById(R.id.color3).performClick();
		((SeekBar) rows.getChildAt(1).findViewById(R.id.valueSeek)).setProgress(6);
		((CheckBox) rows.getChildAt(3).findViewById(R.id.valueCheck)).setChecked(true);
		// OK applies colour, width 6 and extend together.
		press(DialogInterface.BUTTON_POSITIVE);
		// finished, it is drawn in its own colour and width, reaching the last bar
		tap(400, 120);
		ChartScreen.Recorder drawn = ChartScreen.drawAsShown(chart);
		List<ChartScreen.Call> line = drawn.of("line", 0xFFFF9000);
		assertEquals(1, line.size());
		assertEquals(6, line.get(0).width, 0);
		// The line still starts at the first point's price, within 2 px.
		assertEquals(POINTS[0][1], line.get(0).px[1], 2);
		float lastBar = ChartScreen.plot(chart).getLastIndex() * chart.getBarWidth() - chart.getScroll();
		// Extended, the end reaches more than 50 px past the second point.
		assertTrue(line.get(0).px[2] + " " + lastBar, line.get(0).px[2] > POINTS[1][0] + 50);

		// picked again with the selection tool (a tap near a point), it can be removed
		tap(POINTS[0][0] + 10, POINTS[0][1] + 10);
		// Two marks show the trend line is selected again.
		assertEquals(2, marks(ChartScreen.drawAsShown(chart)).size());
		drawingAction(R.id.menu_drawing_remove);
		// Neither its own colour nor the selected colour is painted any more.
		assertEquals(0, ChartScreen.drawAsShown(chart).of("line", 0xFFFF9000).size());
		assertEquals(0, ChartScreen.drawAsShown(chart).of("line", SELECTED).size());
	}

	@Test
	public void anExtendedTrendLineWithinOneBarIsDrawn() {
		// Both taps share one x, so both points fall in the same bar and only the price differs.
		tool(LINES, 0);
		tap(POINTS[0][0], POINTS[0][1]);
		tap(POINTS[0][0], POINTS[1][1]);
		drawingAction(R.id.menu_drawing_settings);
		((CheckBox) settingsRows().getChildAt(3).findViewById(R.id.valueCheck)).setChecked(true);
		press(DialogInterface.BUTTON_POSITIVE);
		tap(400, 120);
		// Extending such a line still paints exactly one line.
		assertEquals(1, ChartScreen.drawAsShown(chart).of("line", 0xFF000000).size());
	}

	@Test
	public void clearAllAsksFirst() {
		// A trend line and a one-point line (lines item 3), each finished, give two black lines.
		trend();
		tap(400, 120);
		tool(LINES, 3);
		tap(POINTS[2][0], POINTS[2][1]);
		tap(400, 120);
		int black = 0xFF000000;
		assertEquals(2, ChartScreen.drawAsShown(chart).of("line", black).size());
		menu(full, R.string.quote_details_chart_clear_drawings);
		assertEquals(full.getString(R.string.quote_details_chart_clear_drawings_confirmation),
				shadowOf(alertDialog()).getTitle().toString());
		// Cancelling the confirmation leaves both drawings.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, ChartScreen.drawAsShown(chart).of("line", black).size());
		menu(full, R.string.quote_details_chart_clear_drawings);
		// Only confirming removes them.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, ChartScreen.drawAsShown(chart).of("line", black).size());
	}

	@Test
	public void fibonacciLevelsAndTextWithItsSizeAreSet() {
		// Fibonacci takes two points, like the trend line.
		tool(FIBONACCI, -1);
		tap(POINTS[0][0], POINTS[0][1]);
		tap(POINTS[1][0], POINTS[1][1]);
		drawingAction(R.id.menu_drawing_settings);
		AlertDialog settings = alertDialog();
		// colour, width, label, extend left and right, four levels, add level
		ListView rows = settingsRows();
		// Ten rows: colour, width, label, extend left, extend right, four levels and the add row.
		assertEquals(10, rows.getCount());
		((EditText) rows.getChildAt(5).findViewById(R.id.level)).setText("25");
		// Row 8 is the fourth level; after removing it, row 8 is the add row.
		rows.getChildAt(8).findViewById(R.id.removeButton).performClick();
		rows = settingsRows();
		// Clicking the add row appends a level, bringing the count back to 10.
		rows.getChildAt(8).performClick();
		rows = settingsRows();
		assertEquals(10, rows.getCount());
		((EditText) rows.getChildAt(8).findViewById(R.id.level)).setText("100");
		// labels show the levels themselves
		rows.getChildAt(2).performClick();
		// Item 1 of the label list shows the levels themselves as labels.
		chooseItem(1);
		// The chooser was the latest dialog, so the settings dialog kept at 332 is pressed by
		// reference.
		press(settings, DialogInterface.BUTTON_POSITIVE);
		tap(400, 120);
		List<String> texts = ChartScreen.drawAsShown(chart).texts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("25.0", "38.2", "50.0", "100.0")));
		// The removed fourth level is no longer labelled.
		assertFalse(texts.contains("61.8"));

		// a text and its size
		tool(TEXT, -1);
		tap(POINTS[2][0], POINTS[2][1]);
		writeNote();
		drawingAction(R.id.menu_drawing_settings);
		settings = alertDialog();
		rows = settingsRows();
		// Three rows: the text at 0 and the size at 2.
		assertEquals(3, rows.getCount());
		((EditText) rows.getChildAt(0).findViewById(R.id.valueText)).setText("Top");
		((SeekBar) rows.getChildAt(2).findViewById(R.id.valueSeek)).setProgress(30 - 10);
		press(settings, DialogInterface.BUTTON_POSITIVE);
		tap(400, 120);
		List<ChartScreen.Call> top = new ArrayList<>();
		for (ChartScreen.Call c : ChartScreen.drawAsShown(chart).of("text", 0))
			if (c.text.equals("Top"))
				top.add(c);
		assertEquals(1, top.size());
		assertEquals(30, top.get(0).textSize, 0);
	}
}
