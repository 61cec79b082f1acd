/*
 * Draws the price chart for the current chart symbol and keeps its scroll offset and bar width.
 * The constructor connects two data paths to the connection's chart subscription. The main bars
 * are laid out by a Plot over the visible index range, and extra bars are drawn as a separate line
 * past the end of the main series. The bar width in pixels is the visible count held by the
 * application-wide chart controller, and scrollX is a pixel offset; together they select which
 * bars onDraw lays out. redraw hands work to a shared background thread once its handler exists,
 * otherwise to the UI thread.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import app.chart.AxisScale;
import app.chart.AxisTick;
import app.chart.ChartRenderer;
import app.chart.DataSeries;
import app.chart.Plot;
import app.chart.PlotArea;
import app.chart.TimeAxis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.data.chart.ChartModel;
import com.fenvetro.gft.android.data.chart.ChartSourceAdapter;
import com.fenvetro.gft.android.data.chart.ChartValueProvider;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.ui.quotes.details.chart.scale.ForesightScale;
import com.fenvetro.gft.android.ui.quotes.details.chart.scale.InvertedChart;
import com.fenvetro.mobtr.api.Decimal;

import java.util.Vector;

public class ChartView extends View {

    /**
     * Null makes onDraw skip time labels for that frame and request a forced redraw.
     */
    TimeAxis axisLabels;
    private Handler uiHandler = new Handler();
    ChartValueProvider barSource;
    ChartModel dataProvider;
    Plot chartModel;
    private InvertedChart overlayRenderer;
    private ChartMetrics priceFormat;
    /**
     * Starts at Integer.MAX_VALUE; the first setScroll clamps it into 0..computeMaxScroll().
     */
    int scrollX = Integer.MAX_VALUE;
    boolean pinching = false;
    boolean zooming;
    float pinchDistance = 0;
    boolean touching = false;
    private ChartFlingTask zoomHandler;
    GestureDetector gestureDetector;
    PlotArea chartSettings;

    TouchMode touchMode = TouchMode.SCROLL;
    private ChartGestureListener gestureListener;
    private int priceAxisWidth;
    /**
     * Height of the price chart area, set by each onDraw; onTrackerTouch refuses touches below it.
     */
    int chartHeight;
    // Top of the price chart in the view: drawings are painted that far down.
    private int chartTop;
    /**
     * One-shot request set by scrollToEnd and cleared by setScroll once the plot has a width.
     */
    private boolean autoScroll;
    /**
     * The extra-bar line starts this many bars before the end of the main series, and the scroll
     * limit subtracts the same count.
     */
    int extraBars;
    private int labelPaddingX;
    private int labelPaddingY;
    /**
     * When zero, computeMaxScroll counts all main and extra bars; otherwise this value is used as
     * the bar count.
     */
    int visibleCount;
    /**
     * While null, redraw falls back to the UI-thread handler; volatile, so a value written by
     * another thread is seen here.
     */
    static volatile Handler sharedHandler = null;

    static {
        // One background thread per class load serves every ChartView instance.
        new Thread(new LooperStarter(), "ChartThread").start();
    }


    public ChartView(Context context, AttributeSet attributes) {
        super(context, attributes);
        ChartSourceAdapter chartSource = new ChartSourceAdapter(
                com.fenvetro.screens.ChartModel
                        .obtain(((DealBookApplication) context.getApplicationContext()).getConnection()));
        dataProvider = new ChartModel(chartSource);
        chartModel = new Plot(dataProvider);
        barSource = new ChartValueProvider(
                chartSource);
        overlayRenderer = new InvertedChart(barSource);
        priceFormat = new ChartMetrics(context);
        chartSettings = new PlotArea();
        // Bar width limits are in dp: at a density of 2, the 3, 50 and 5 dp minimum, maximum and
        // default become 6, 100 and 10 pixels.
        int minVisibleCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.getResources().getDisplayMetrics());
        int maxVisibleCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics());
        int defaultVisibleCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
        getChartState().setRange(minVisibleCount, maxVisibleCount, defaultVisibleCount);
        int visibleCount = getChartState().getVisibleCount();
        // A width above 1 already held by the shared chart controller is kept; otherwise the
        // default is used.
        this.setBarWidth(visibleCount > 1 ? visibleCount : defaultVisibleCount);
        // Starting price axis width; onDraw replaces it from the widest price.
        priceAxisWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics());
        gestureListener = new ChartGestureListener(this);
        gestureDetector = new GestureDetector(gestureListener);
        this.setOnTouchListener(new ChartTouchListener(this));
        String[] weekdayNames = context.getResources().getString(R.string.days_of_week).split(",");
        // The names are comma-separated resource strings set statically, so they apply to every
        // TimeAxis user.
        TimeAxis.setWeekdayNames(weekdayNames);
        String[] monthNames = context.getResources().getString(R.string.month).split(",");
        TimeAxis.setMonthNames(monthNames);
        Resources resources = this.getResources();
        labelPaddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        labelPaddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
    }

    // Distance between the first two pointers, 0 for a single-pointer event
    static float pinchSpan(MotionEvent event) {
        float distance;
        // Pointers at (0,0) and (3,4) give 5.
        if (event.getPointerCount() < 2) {
            distance = 0.0F;
        } else {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            distance = FloatMath.sqrt(dx * dx + dy * dy);
        }
        return distance;
    }

    // Passes touches inside the price chart area to the symbol tracker
    boolean onTrackerTouch(MotionEvent event) {
        // This shifts the caller's event in place so its y is measured from the top of the price
        // chart.
        event.offsetLocation(0, -chartTop);
        return event.getY() > chartHeight ? false
                : getChartState().getSymbolTracker().onTouchEvent(event, chartModel, this,
                        chartHeight, chartSettings.getSpacing(), scrollX);
    }

    // Horizontal middle point between the first two pointers
    static float pinchCenterX(MotionEvent event) {
        // Reads pointer index 1, so the event must carry at least two pointers.
        return (event.getX(0) + event.getX(1)) / 2.0F;
    }

    int zoomBy(float factor) {
        // Clearing the changed flag stops the next onDraw from jumping back to the end. The width
        // is truncated: 10 * 1.25 gives 12, and the returned value is what the chart controller
        // holds afterwards.
        getChartState().setChanged(false);
        setBarWidth((int) (getChartState().getVisibleCount() * factor));
        return getChartState().getVisibleCount();
    }

    void scrollChartBy(int dx) {
        // setScroll clamps the new offset before the non-forced redraw.
        setScroll(scrollX + dx);
        redraw(false);
    }

    final ChartController getChartState() {
        // The controller lives on the application, so bar width, chart type and symbol are shared
        // with anything else using the application's chart model.
        Context context = this.getContext();
        return ((DealBookApplication) context.getApplicationContext()).getChartModel();
    }

    private int getPlotWidth() {
        return this.getWidth() - priceAxisWidth;
    }

    final int computeMaxScroll() {
        // An eighth of the view width is allowed past the last bar. With visibleCount 0, 100 main
        // bars, no extra bars, bar width 10, view width 800 and axis width 53, this gives 1000 -
        // 747 + 100 = 353. Few bars make it negative, and setScroll then clamps to 0.
        int margin = this.getWidth() / 8;
        int maxScroll = (visibleCount == 0 ? (dataProvider.getCount() + barSource.getCount()) - extraBars
                : visibleCount) * (this.getChartState().getVisibleCount())
                - getPlotWidth() + margin;
        return maxScroll;
    }

    private int computeIndex(int plotWidth, int elementWidth) {
        // Call sites pass the bar width first and the plot width second, so this is the index of
        // the bar at the right edge: scrollX 353, plot 747 and bar width 10 give 110.
        return (scrollX + elementWidth) / plotWidth;
    }

    public final void stopZoom() {
        zooming = false;
        this.redraw(false);
    }

    public final void zoom(float velocityX) {
        // The fling task is created on first use and reused after that.
        if (zoomHandler == null)
            zoomHandler = new ChartFlingTask(this);
        zooming = true;
        zoomHandler.startFling(velocityX);
    }


    final void updateAtEnd(int maxScroll) {
        // At the right edge with no extra bars, the changed flag is set so the next onDraw scrolls
        // to the end again.
        if (barSource.getCount() == 0 && maxScroll >= computeMaxScroll())
            getChartState().setChanged(true);
    }


    public final void setScroll(int x) {
        int maxScroll = computeMaxScroll();
        // Auto-scroll applies only once the plot has a width; until then it stays pending and the
        // plain clamp below runs.
        if (autoScroll) {
            int plotWidth = getPlotWidth();
            if (plotWidth > 0) {
                int halfVisibleCount = plotWidth / getChartState().getVisibleCount();
                int stepsToScroll = barSource.getCount() - extraBars;
                // halfVisibleCount is the number of bars that fit in the plot. When the extra bars
                // beyond extraBars outnumber a quarter of it, the end of the main series is put
                // mid-plot; otherwise the view goes to the maximum. Plot 747 and bar width 10 fit
                // 74, a quarter is 18, so 30 extra bars with 100 main bars give max(1000 - 373, 0)
                // = 627. This branch is not clamped to maxScroll.
                boolean notScrolledJustInputError = stepsToScroll > halfVisibleCount / 4;
                this.scrollX = Math.max(
                        notScrolledJustInputError ? dataProvider.getCount() * (getChartState().getVisibleCount())
                                - plotWidth / 2 : maxScroll, 0);
                updateAtEnd(scrollX);
                autoScroll = false;
                return;
            }
        }
        this.scrollX = Math.max(Math.min(x, maxScroll), 0);
        updateAtEnd(scrollX);
    }

    public final void setBarWidth(int value) {
        if (getChartState().getVisibleCount() != value) {
            getChartState().setVisibleCount(value);
        }
    }

    public final void setTouchMode(TouchMode mode) {
        this.touchMode = mode;
    }

    public final void redraw(boolean force) {
        // Before the shared handler exists, a ChartRedrawTask runs on the UI thread after 10 ms;
        // afterwards a ChartDataLoader is posted to the chart thread.
        if (sharedHandler == null)
            uiHandler.postDelayed(new ChartRedrawTask(this, force), 10);
        else
            sharedHandler.post(new ChartDataLoader(this, force));
    }


    public final int getScroll() {
        return scrollX;
    }

    public final void scrollToEnd() {
        // When auto-scroll cannot run yet, Integer.MAX_VALUE is clamped down to the maximum
        // scroll.
        autoScroll = true;
        this.setScroll(Integer.MAX_VALUE);
    }

    public final int getBarWidth() {
        return getChartState().getVisibleCount();
    }

    private void drawSeries(com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer renderer, int row, DataSeries series) {
        // Labels start 12 pixels in, past the axis padding when the settings are hidden; the two
        // moveTo calls cancel out, leaving the renderer where it was.
        Vector lines = ChartRenderer.buildMarkers(series);
        int left;
        if (chartSettings.isHidden()) {
            left = chartSettings.getPadding();
        } else {
            left = 0;
        }
        left += 12;
        // draw labels of series
        renderer.moveTo(scrollX, 0);
        ChartRenderer.drawWrappedText(renderer, lines, left, row);
        renderer.moveTo(-scrollX, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        ChartController state = this.getChartState();
        // Bar spacing follows the shared bar width on every frame.
        chartSettings.setSpacing(state.getVisibleCount());

        // A set changed flag snaps to the end; otherwise scrollX is re-clamped, because the bar
        // count or width may have changed since the last frame.
        if (state.isChanged()) {
            this.scrollToEnd();
        } else {
            this.setScroll(scrollX);
        }

        chartSettings.setSlotWidth(dataProvider.getScale());
        // The offset starts each frame as the data precision; the indicator loop below overwrites
        // it per indicator.
        chartSettings.setOffset(dataProvider.getPrecision());

        chartSettings.setMetrics(priceFormat);
        chartSettings.setGroupSize((chartSettings.getSpacing() / 2) - 1);

        chartSettings.show();
        chartSettings.setHighlighted(true);
        chartSettings.markLabelsOnly();

        // Fully qualified because the imported app.chart.ChartRenderer supplies the static drawing
        // helpers used below.
        com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer renderer = new com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer(canvas, getWidth(),
                getHeight(), labelPaddingX, labelPaddingY);

        try {

            renderer.checkCanvas();

            int totalMain = dataProvider.getCount();

            if (totalMain == 0) {
                // With no main bars nothing is drawn; the finally block still runs.
                return;
            }

            int textHeight = renderer.textHeight("AAA");
            final int ROW_HEIGHT = textHeight + 2; // single row
            int timeAxisHeight = renderer
                    .measureTextHeight("0") * 3 / 2; // time axis
            // Take height 600, text height 20, time axis 30 and two indicators: mainSlot = 600 -
            // 30 - 22 - 20 = 528, indicatorSize = 530 / 3 / 2 = 88, indicatorsHeight = 4 + 176 =
            // 180. That gives mainHeight 348, with indicators starting at 368. When studies exist,
            // half the height less the axis and two text rows (230 here) is reserved instead.
            int mainSlot = renderer.getHeight() - timeAxisHeight - ROW_HEIGHT - textHeight;
            int totalIndicators = dataProvider.getSeriesCount();
            int indicatorSize = Math.max(0, totalIndicators == 0 ? 0
                    : (renderer.getHeight() - timeAxisHeight - textHeight * 2) / 3 / totalIndicators);
            int indicatorsHeight = (totalIndicators == 0 ? 0 : (totalIndicators - 1) * 1 + 3)
                    + totalIndicators * indicatorSize;
            int mainHeight = Math.max(0, mainSlot
                    - (dataProvider.getStudies() != null && !dataProvider.getStudies().isEmpty()
                            ? Math.max(0, renderer.getHeight() / 2 - timeAxisHeight - textHeight * 2)
                            : indicatorsHeight));
            int indicatorTop;
            if (dataProvider.getSeriesCount() > 0) {
                indicatorTop = mainHeight + textHeight;
            } else {
                indicatorTop = ROW_HEIGHT;
            }
            int axisYCaption = renderer.getHeight() - timeAxisHeight
                    - textHeight;
            int barWidth = this.getChartState().getVisibleCount();
            int plotWidth = this.getPlotWidth();
            int first = Math.max(0, scrollX / barWidth);
            int last = computeIndex(barWidth, plotWidth);
            int headIndex = Math.min(totalMain - 1, last);

            // the visible range reaches the bars that are not loaded yet
            boolean pastEnd = barSource.getCount() > 0
                    && last > totalMain - extraBars;
            // only not loaded bars are visible
            boolean seriesOverlayHidden = pastEnd && first >= totalMain;

            if (pastEnd) {
                // With 100 main bars, extraBars 2, 30 extra bars and last 110, pastEnd holds since
                // 110 > 98, and overlayLast = min(12, 29) = 12. overlayFirst is never above 0, so
                // the overlay is laid out from index 0, and pastEnd is dropped when that range is
                // empty.
                int overlayLast = Math.min(last - totalMain + extraBars,
                        barSource.getCount() - 1);
                int overlayFirst = Math.min(0, first - totalMain - extraBars);
                pastEnd &= overlayFirst < overlayLast;
                if (pastEnd) {
                    overlayRenderer.layout(Math.max(0, overlayFirst), overlayLast);
                }
            }

            if (!seriesOverlayHidden) {
                // This first layout only yields the price scale for sizing the axis; the range is
                // recomputed and laid out again once the axis width is known.
                chartModel.layout(first, headIndex);
            }

            // set price axis width from the widest price
            int prec = String.valueOf((int) chartModel.getScale().getMax()).length()
                    + chartSettings.getOffset() + 1;
            renderer.setLargeText(0);
            priceAxisWidth = prec * renderer.textWidth("0") + 20;
            chartSettings.setPadding(priceAxisWidth);
            plotWidth = this.getPlotWidth();
            first = Math.max(0, scrollX / barWidth);
            last = computeIndex(barWidth, plotWidth);
            headIndex = Math.min(totalMain - 1, last);
            if (!seriesOverlayHidden) {
                chartModel.layout(first, headIndex);
            }

            // paint background
            renderer.setColor(priceFormat.getBackgroundColor());
            renderer.fillRect(0, 0, plotWidth, axisYCaption);
            renderer.setColor(priceFormat.getFrameColor());
            renderer.drawRect(0, 0, plotWidth, axisYCaption);

            // paint price scale
            renderer.moveTo(0, textHeight);
            // chartHeight and chartTop set here are what onTrackerTouch uses between frames.
            chartHeight = mainHeight - textHeight;
            chartTop = textHeight;
            if (!seriesOverlayHidden) {
                ChartRenderer.drawValueAxis(renderer,
                        0, 0, chartModel.getScale(), chartSettings,
                        this.getWidth(), chartHeight);
                // last price
                ChartRenderer.drawEndLabel(renderer, dataProvider,
                        chartModel.getScale(), chartHeight, chartSettings);
            } else {
                // With only extra bars visible, the axis uses the overlay's scale.
                ChartRenderer.drawValueAxis(renderer,
                        0, 0, overlayRenderer.getScale(), chartSettings,
                        this.getWidth(), chartHeight);
            }
            // restore point
            renderer.moveTo(-scrollX, 0);

            // draw time scale
            chartSettings.setStepIndex(renderer
                    .textWidth("09/09") * 2);
            // Label spacing is twice the width of a sample date; without time labels yet, a forced
            // redraw is requested and this frame draws none.
            Vector timeLabels;
            if (axisLabels == null) {
                this.redraw(true);
                timeLabels = null;
            } else {
                // make a list of visible labels
                timeLabels = axisLabels.selectLabels(first,
                        last - 1, dataProvider.getPeriod().getSeconds(), chartSettings);

                // paint time scale
                TimeAxis.drawTicks(timeLabels, renderer,
                        priceFormat.getGridColor(), axisYCaption, // top
                        axisYCaption - textHeight); // bottom
            }

            // Main series, extra-bar line and tracker drawings are clipped to the plot width and
            // the price chart height.
            renderer.saveAndClip(scrollX, 0, scrollX + plotWidth,
                    chartHeight + textHeight);

            if (!seriesOverlayHidden) {
                // Chart types 0, 1 and 2 draw bars, candles and a line; any other value draws no
                // main series.
                switch (state.getChartType()) {
                    case 0:
                        ChartRenderer
                                .drawBars(
                                        chartModel,
                                        renderer,
                                        chartSettings,
                                        chartHeight);
                        break;
                    case 1:
                        ChartRenderer.drawCandles(
                                chartModel, renderer, chartSettings,
                                chartHeight);
                        break;
                    case 2:
                        ChartRenderer.drawLine(
                                chartModel, renderer,
                                0,
                                chartSettings,
                                chartHeight);
                        break;
                    default:
                        break;

                }
            }

            if (pastEnd) {
                ForesightScale fs = new ForesightScale(
                        chartSettings, getResources(), state.isLoadInProgress());
                // The extra-bar line starts at the x of bar totalMain - extraBars and is drawn
                // inverted while a load is in progress; the flag is reset right after.
                overlayRenderer.setInverted(state.isLoadInProgress());
                ChartRenderer
                        .drawLine(
                                overlayRenderer,
                                renderer,
                                chartSettings.getSpacing()
                                        * (totalMain - extraBars),
                                fs,
                                chartHeight);
                overlayRenderer.setInverted(false);
            }

            state.getSymbolTracker().draw(new DrawingArgs(renderer, chartModel, chartSettings, getResources(), chartHeight));

            renderer.restoreCanvas();

            // paint time scale labels
            if (timeLabels != null) {
                // Drawn after the clip is restored, so the labels are not limited to the plot
                // area.
                TimeAxis.drawLabels(timeLabels, renderer,
                        priceFormat.getAxisTextColor(), axisYCaption
                                - textHeight);
            }

            // render series on top
            chartSettings.setLineWidth(headIndex);

            // Each overlay is clipped down to the time axis caption, and its title goes on row i.
            for (int i = 0; i < dataProvider.getOverlayCount(); i++) {
                renderer.saveAndClip(scrollX, 0, scrollX
                                + plotWidth,
                        axisYCaption);

                DataSeries series = dataProvider
                        .getOverlayAt(i);

                ChartRenderer.drawSegments(chartModel,
                        chartSettings, renderer, 0, series,
                        chartModel.getScale(), chartHeight,
                        totalMain);

                renderer.restoreCanvas();

                drawSeries(renderer, i
                        * ROW_HEIGHT, series);
            }

            renderer.moveTo(0, -textHeight);

            if (totalIndicators > 0) {

                renderer.setColor(priceFormat.getFrameColor());
                // A frame line separates the price chart from the indicator panes.
                renderer.drawLine(scrollX, indicatorTop - textHeight * 3
                                / 7, scrollX + plotWidth, indicatorTop - textHeight
                                * 3 / 7);

                for (int i = 0; i < dataProvider.getSeriesCount(); i++) {
                    renderer.drawLine(scrollX, indicatorTop - textHeight * 2
                                    / 3,
                            scrollX + plotWidth, indicatorTop - textHeight
                                    * 2 / 3);
                    // With only extra bars visible, the separator lines are still drawn but
                    // indicator values are not.
                    if (seriesOverlayHidden)
                        continue;
                    DataSeries series = dataProvider
                            .getSeriesAt(i);
                    AxisScale scale = chartModel
                            .scaleAt(i);
                    chartSettings.setLineWidth(headIndex);
                    AxisTick tick = scale.computeGrid(
                            indicatorSize, renderer
                                    .textHeight("00"));

                    double max = scale.getMax();
                    double value = 0.0;
                    if (tick != null) {
                        value = tick.getFirst();
                    }

                    // largest precision among the grid values
                    int prefix = Integer.MIN_VALUE;
                    // Starts at the first grid value; prefix stays Integer.MIN_VALUE when there
                    // is no grid or that value is already at or above max.
                    while (tick != null && value < max) {
                        int digits = Decimal.getExponent(Decimal.encode(value));
                        if (digits <= prefix)
                            digits = prefix;
                        value += tick.getStep();
                        prefix = digits;
                    }

                    // The computed precision replaces the offset for this indicator's axis, and
                    // highlighting is switched off for indicator axes; both are set again at the
                    // start of the next frame.
                    chartSettings.setOffset(prefix);
                    chartSettings.setHighlighted(false);

                    renderer.moveTo(0, textHeight);
                    ChartRenderer.drawValueAxis(
                            renderer, scrollX, indicatorTop, scale,
                            chartSettings, this.getWidth(),
                            indicatorSize);
                    // restore axis y
                    renderer.moveTo(0, -textHeight);

                    // render current indicator
                    renderer.saveAndClip(scrollX, indicatorTop, scrollX
                                    + plotWidth,
                            indicatorTop + indicatorSize);
                    ChartRenderer.drawSegments(
                            chartModel, chartSettings, renderer,
                            indicatorTop, series, scale,
                            indicatorSize, totalMain);
                    renderer.restoreCanvas();
                    // render title
                    drawSeries(renderer, indicatorTop, series);
                    // Each indicator pane sits directly below the previous one.
                    indicatorTop += indicatorSize;
                }
                renderer.moveTo(scrollX, 0);
            }

            renderer.moveTo(0, -textHeight);
        } catch (Exception exc) {
            // Any failure is logged and the frame abandoned; the finally block then calls
            // restoreIfPresent on every exit, including the early return for an empty chart.
            Log.e("GFT-UI", "Can not draw chart", exc);
            return;
        } finally {
            renderer.restoreIfPresent();
        }
    }

}
