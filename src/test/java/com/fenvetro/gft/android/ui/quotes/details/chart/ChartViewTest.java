package com.fenvetro.gft.android.ui.quotes.details.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvetro.gft.android.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	private ChartView chart;
	private long time = SystemClock.uptimeMillis();

	@Before
	public void openTheChart() {
		chart = ChartScreen.openChart(driver.login("demo", "demo123"));
		ChartScreen.drawLoaded(chart);
	}

	/** Sends one touch event at the given time offset (ms) to the chart; x, y pairs per finger. */
	private void touch(int action, long after, float... xy) {
		time += after;
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		MotionEvent e = MotionEvent.obtain(time - after, time, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		chart.dispatchTouchEvent(e);
		e.recycle();
	}

	private void drag(float fromX, float toX, long duration) {
		touch(MotionEvent.ACTION_DOWN, 0, fromX, 150);
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, duration / 5, fromX + (toX - fromX) * i / 5, 150);
		touch(MotionEvent.ACTION_UP, 0, toX, 150);
	}

	private int lastDrawnBar() {
		ChartScreen.draw(chart, 600, 400);
		return chart.chartModel.getLastIndex();
	}

	@Test
	public void dragFlingDoubleTapAndPinch() {
		int end = chart.dataProvider.getCount() - 1;
		assertEquals(end, lastDrawnBar());
		int width = chart.getBarWidth();

		// dragging 200 px to the right shows bars 200 px earlier
		int scroll = chart.getScroll();
		drag(100, 300, 1000);
		assertEquals(scroll - 200, chart.getScroll());
		int once = lastDrawnBar();
		drag(100, 300, 1000);
		int dragged = lastDrawnBar();
		assertEquals(once - 200 / width, dragged, 1);

		// a fast swipe keeps scrolling after the finger lifts
		drag(100, 300, 50);
		int lifted = chart.getScroll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(chart.getScroll() < lifted - 100);
		assertTrue(lastDrawnBar() < dragged - 200 / width);

		// a double tap goes back to the last bar
		touch(MotionEvent.ACTION_DOWN, 1000, 300, 150);
		touch(MotionEvent.ACTION_UP, 50, 300, 150);
		touch(MotionEvent.ACTION_DOWN, 100, 300, 150);
		touch(MotionEvent.ACTION_UP, 50, 300, 150);
		AppDriver.idle();
		assertEquals(end, lastDrawnBar());

		// spreading two fingers widens the bars, up to 50 dp; pinching narrows them, down to 3 dp;
		// a width past either end is refused
		assertEquals(1f, chart.getResources().getDisplayMetrics().density, 0);
		pinch(100, 200);
		assertEquals(width * 2, chart.getBarWidth());
		for (int i = 0; i < 3; i++)
			pinch(100, 200);
		assertEquals(40, chart.getBarWidth());
		pinch(160, 200);
		assertEquals(50, chart.getBarWidth());
		for (int i = 0; i < 5; i++)
			pinch(200, 100);
		assertEquals(3, chart.getBarWidth());
		ChartScreen.draw(chart, 600, 400);
		assertEquals(3, chart.chartSettings.getSpacing());
	}

	/** Two fingers around x 300 moving from the first span to the second. */
	private void pinch(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, 100, 300 - from / 2, 150);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 300 - from / 2, 150, 300 + from / 2, 150);
		touch(MotionEvent.ACTION_MOVE, 10, 300 - to / 2, 150, 300 + to / 2, 150);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 300 - to / 2, 150, 300 + to / 2, 150);
		touch(MotionEvent.ACTION_UP, 10, 300 - to / 2, 150);
	}
}
