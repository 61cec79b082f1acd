package com.fenvetro.gft.android.ui.quotes.details.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.FullscreenChartActivity;
import com.fenvetro.screens.ChartModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * The chart tests' own steps: opening the chart and its fullscreen form, turning the device,
 * drawing tools, and a canvas that records what a chart view draws.
 */
public final class ChartScreen {
	private ChartScreen() {
	}

	/** Shows the chart section and waits until its chart shows the instrument's bars; returns the chart. */
	public static ChartView openChart(DealBookActivity main) {
		AppDriver.section(main, R.string.chart_title);
		ChartView chart = AppDriver.find(main, R.id.chartView);
		AppDriver.waitUntil("the chart", () -> chart.getVisibility() == View.VISIBLE && app().getChartModel().getBars() != null);
		return chart;
	}

	/** What the chart model has from the stand-in: bars, studies, foresight. */
	public static StudyValues chartData() {
		return ChartModel.obtain(app().getConnection()).notifyChange();
	}

	private static DealBookApplication app() {
		return (DealBookApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Turns the device to landscape and returns the fullscreen chart the main screen starts (the
	 * main screen pauses), once its chart shows.
	 */
	public static FullscreenChartActivity turnToFullscreen(DealBookActivity main) {
		turn(true);
		ShadowActivity.IntentForResult last = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FullscreenChartActivity.class.getName(), last.intent.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		FullscreenChartActivity full = Robolectric.buildActivity(FullscreenChartActivity.class, last.intent).setup().get();
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		AppDriver.waitUntil("the fullscreen chart", () -> chart.getVisibility() == View.VISIBLE);
		return full;
	}

	/** Hands the finished fullscreen chart's result to the main screen, which then resumes. */
	public static void returnTo(DealBookActivity main, FullscreenChartActivity full) {
		assertTrue(full.isFinishing());
		shadowOf(main).receiveResult(full.getIntent(), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		AppDriver.idle();
	}

	/**
	 * Turns the device to landscape and starts the fullscreen chart's drawing mode, once two frames
	 * are drawn (the first one sizes the price axis, which moves the bars of the next).
	 */
	public static FullscreenChartActivity drawingMode(DealBookActivity main) {
		FullscreenChartActivity full = turnToFullscreen(main);
		ChartView chart = (ChartView) full.findViewById(R.id.chartView);
		drawAsShown(chart);
		drawAsShown(chart);
		AppDriver.menu(full, R.string.quote_details_chart_drawing_mode);
		return full;
	}

	/**
	 * Turns the device: the accelerometer reports gravity along the long (landscape) or the short
	 * side. OrientationEventListeners made after the first call find the sensor.
	 */
	public static void turn(boolean landscape) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null)
			shadowOf(sensors).addSensor(accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// listeners drop readings within a second (of the wall clock) of being enabled
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(landscape ? new float[] {9.8f, 0, 0} : new float[] {0, 9.8f, 0}).setTimestamp(System.nanoTime()).build());
		AppDriver.idle();
	}

	private static void find(View v, int id, List<View> found) {
		if (v.getId() == id)
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), id, found);
	}

	/** The views with the given id in the activity's window (action mode buttons among them). */
	public static List<View> all(Activity activity, int id) {
		List<View> found = new ArrayList<>();
		find(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	/**
	 * Picks a drawing tool by its button in the drawing mode (in the order of the drawings menu);
	 * item picks from the list that the lines and arrows buttons open (-1 for none).
	 */
	public static void tool(Activity activity, int button, int item) {
		all(activity, R.id.action_button).get(button).performClick();
		if (item >= 0) {
			ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			AppDriver.tapShownRow(list, item);
		} else
			AppDriver.idle();
	}

	/** A finger's tap on the chart. */
	public static void tap(View chart, float x, float y) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
			chart.dispatchTouchEvent(e);
			e.recycle();
		}
		AppDriver.idle();
	}

	/** Draws the view at the size it has on the screen. */
	public static Recorder drawAsShown(View view) {
		Recorder canvas = new Recorder(view.getWidth(), view.getHeight());
		canvas.save();
		view.draw(canvas);
		return canvas;
	}

	/** Lays the view out at the given size and draws it; returns the calls made on the canvas. */
	public static Recorder draw(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Recorder canvas = new Recorder(width, height);
		canvas.save();
		view.draw(canvas);
		return canvas;
	}

	/**
	 * Draws a chart whose data has arrived: the first frame gives the time axis its label width
	 * and asks the chart thread for labels; the frame drawn once they are built is returned.
	 */
	public static Recorder drawLoaded(ChartView chart) {
		draw(chart, 600, 400);
		AppDriver.waitUntil("the time labels and studies", () -> chart.axisLabels != null
				&& chart.visibleCount == chart.dataProvider.getCount() + chart.barSource.getCount() - chart.extraBars
				&& chart.dataProvider.getOverlayCount() + chart.dataProvider.getSeriesCount() == chart.dataProvider.getStudies().size());
		return draw(chart, 600, 400);
	}

	/** The chart's price plot (for tests outside the chart's package). */
	public static app.chart.Plot plot(ChartView chart) {
		return chart.chartModel;
	}

	/** The height of the chart's price plot. */
	public static int height(ChartView chart) {
		return chart.chartHeight;
	}

	/** The candle bodies drawn: rectangles in the up or down colour. */
	public static List<Call> candles(Recorder drawn) {
		int up = app().getResources().getColor(R.color.chart_metrics_green);
		int down = app().getResources().getColor(R.color.chart_metrics_red);
		List<Call> found = new ArrayList<>();
		for (Call c : drawn.calls)
			if (c.kind.equals("rect") && (c.color == up || c.color == down))
				found.add(c);
		return found;
	}

	/** A bitmap canvas that keeps the calls made on it: kind, coordinates, colour, text. */
	public static final class Recorder extends Canvas {
		public final List<Call> calls = new ArrayList<>();

		Recorder(int width, int height) {
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		/** The calls of one kind ("text", "line", "rect", "oval", "path") in the given colour (0 any). */
		public List<Call> of(String kind, int color) {
			List<Call> found = new ArrayList<>();
			for (Call c : calls)
				if (c.kind.equals(kind) && (color == 0 || c.color == color))
					found.add(c);
			return found;
		}

		public List<String> texts() {
			List<String> found = new ArrayList<>();
			for (Call c : of("text", 0))
				found.add(c.text);
			return found;
		}

		private void add(String kind, Paint paint, String text, float... at) {
			float[] px = at.clone();
			getMatrix().mapPoints(px);
			calls.add(new Call(kind, paint.getColor(), paint.getStrokeWidth(), paint.getTextSize(), text, at, px));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			add("text", paint, text, x, y);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
			add("line", paint, null, x1, y1, x2, y2);
			super.drawLine(x1, y1, x2, y2, paint);
		}

		@Override
		public void drawRect(float l, float t, float r, float b, Paint paint) {
			add("rect", paint, null, l, t, r, b);
			super.drawRect(l, t, r, b, paint);
		}

		@Override
		public void drawOval(RectF oval, Paint paint) {
			add("oval", paint, null, oval.left, oval.top, oval.right, oval.bottom);
			super.drawOval(oval, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			add("bitmap", paint, null, dst.left, dst.top, dst.right, dst.bottom);
			super.drawBitmap(bitmap, src, dst, paint);
		}

		@Override
		public void drawPath(android.graphics.Path path, Paint paint) {
			add("path", paint, null);
			super.drawPath(path, paint);
		}
	}

	/** One drawing call. */
	public static final class Call {
		public final String kind;
		public final int color;
		public final float width, textSize;
		public final String text;
		/** Coordinates as passed, and as they land on the view. */
		public final float[] at, px;

		Call(String kind, int color, float width, float textSize, String text, float[] at, float[] px) {
			this.kind = kind;
			this.color = color;
			this.width = width;
			this.textSize = textSize;
			this.text = text;
			this.at = at;
			this.px = px;
		}
	}
}
