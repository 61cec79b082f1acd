/*
 * Holds one ChartData and, for a chosen bar window, the value ranges that drawing maps onto
 * pixels. layout(first, last) must run before the window, the scales or scaleAt are used. It
 * builds a price scale from highs, lows and overlay lines, and a second range from volumes and an
 * offset-2 overlay. It also builds one AxisScale per series, plus one for a disabled overlay.
 * ChartRenderer reads the window, series and price scale from here.
 */
package app.chart;

import java.util.Vector;

public class Plot {
    private final ChartData series;
    /**
     * One AxisScale per series from getSeriesAt, in order, then one more for a disabled overlay;
     * null until the first layout.
     */
    private Vector bandRanges;
    private AxisScale yRange = new AxisScale();
    private DefaultAxisScale dataRange = new DefaultAxisScale();
    /**
     * Window bounds; -1 until layout sets them.
     */
    private int firstIndex = -1;
    private int lastIndex = -1;
    private int seriesMin = -1;
    private int seriesMax = -1;
    private int overlayMin = -1;
    private int overlayMax = -1;

    public Plot(final ChartData series) {
        this.series = series;
    }

    public AxisScale getScale() {
        return yRange;
    }

    /**
     * Index as built by layout: 0 to getSeriesCount() - 1 for the series, then getSeriesCount()
     * for a disabled overlay.
     */
    public final AxisScale scaleAt(final int idx) {
        return (AxisScale) bandRanges.elementAt(idx);
    }

    public final void layout(final int newFirst, final int newLast) {
        // Requires 0 <= newFirst <= newLast < getCount(). Both loops include newLast.
        if (newFirst < 0 || newLast < newFirst || newLast >= series.getCount()) {
            throw new IllegalArgumentException();
        }
        firstIndex = newFirst;
        lastIndex = newLast;
        seriesMin = -1;
        seriesMax = -1;
        overlayMin = -1;
        overlayMax = -1;
        bandRanges = new Vector(series.getSeriesCount());
        // Infinite starting values let the first bar replace them, and NaN values fail every
        // comparison so they are ignored.
        double hMax = Double.NEGATIVE_INFINITY;
        double hMin = Double.POSITIVE_INFINITY;
        double origMax = Double.NEGATIVE_INFINITY;
        for (int i = newFirst; i <= newLast; i++) {
            if (series.getHigh(i) > hMax) {
                hMax = series.getHigh(i);
            }
            if (series.getLow(i) < hMin) {
                hMin = series.getLow(i);
            }
            if (series.getVolume(i) > origMax) {
                origMax = series.getVolume(i);
            }
        }
        double aMin;
        double aMax;
        aMin = hMin;
        aMax = hMax;
        // An enabled overlay whose offset is not 2 joins the price range. Each point j reads its
        // line shifted back by getWidth bars and clamped to the data; e.g. width 3 at bar 1 reads
        // bar 0.
        if (series.getOverlay() != null && series.getOverlay().isEnabled()
            && series.getOverlay().getOffset() != 2) {
            final DataSeries band = series.getOverlay();
            final int s = band.getPointCount();
            for (int j = 0; j < s; j++) {
                final int groupId = band.getPoint(j).getWidth();
                for (int kk = newFirst; kk <= newLast; kk++) {
                    final int t = Math.min(series.getCount() - 1, Math.max(0, kk
                        - groupId));
                    final double v = band.valueAt(j, t);
                    if (v > aMax) {
                        aMax = v;
                    }
                    if (v < aMin) {
                        aMin = v;
                    }
                }
            }
        }
        // Indexed overlays join the price range without any shift.
        final int overlayCount = series.getOverlayCount();
        for (int i = 0; i < overlayCount; i++) {
            final DataSeries band = series.getOverlayAt(i);
            final int pointCount = band.getPointCount();
            for (int j = 0; j < pointCount; j++) {
                for (int kk = newFirst; kk <= newLast; kk++) {
                    final double v = band.valueAt(j, kk);
                    if (v > aMax) {
                        aMax = v;
                    }
                    if (v < aMin) {
                        aMin = v;
                    }
                }
            }
        }
        double yMax;
        double yMin = 0.0;
        // With offset 2, an enabled overlay widens the volume range instead of the price range,
        // using the same clamped shift. The lower bound starts at 0.
        if (series.getOverlay() != null && series.getOverlay().isEnabled()
            && series.getOverlay().getOffset() == 2) {
            final DataSeries band = series.getOverlay();
            final int s = band.getPointCount();
            for (int j = 0; j < s; j++) {
                final int groupId = band.getPoint(j).getWidth();
                for (int kk = newFirst; kk <= newLast; kk++) {
                    final int t = Math.min(series.getCount() - 1, Math.max(0, kk
                        - groupId));
                    final double v = band.valueAt(j, t);
                    if (v > origMax) {
                        origMax = v;
                    }
                    // values under the price minimum move the lower data bound
                    if (v < aMin) {
                        yMin = Math.min(yMin, v);
                    }
                }
            }
        }
        // Without usable price data the range becomes 0 to 1.
        if (aMin == Double.POSITIVE_INFINITY) {
            aMin = 0;
        }
        if (aMax == Double.NEGATIVE_INFINITY) {
            aMax = aMin + 1;
        }
        // A flat range is widened by a span that shrinks tenfold per decimal digit of aMin, down
        // to 0.02: 5 gives 3 to 7, and 5.5 gives 5.3 to 5.7.
        if (aMin == aMax) {
            double span = 2.0;
            double p = Math.floor(aMin);
            double v = aMin;
            while (span > 0.1 && v - p > 1e-06) {
                v = (v - p) * 10;
                p = Math.floor(v);
                span /= 10;
            }
            aMin -= span;
            aMax += span;
        }
        // Without volume data the volume range collapses to its lower bound.
        if (origMax == Double.NEGATIVE_INFINITY) {
            origMax = yMin;
        }
        yRange.setRange(aMin, aMax);
        dataRange.setRange(yMin, origMax);
        // Each series gets its own range over all its lines in the window. An empty series gives 0
        // to 0, and an infinite maximum sets both ends to positive infinity.
        for (int i = 0; i < series.getSeriesCount(); i++) {
            final DataSeries band = series.getSeriesAt(i);
            final int pointCount = band.getPointCount();
            yMin = Double.POSITIVE_INFINITY;
            yMax = Double.NEGATIVE_INFINITY;
            for (int j = 0; j < pointCount; j++) {
                for (int kk = newFirst; kk <= newLast; kk++) {
                    final double v = band.valueAt(j, kk);
                    if (v > yMax) {
                        yMax = v;
                    }
                    if (v < yMin) {
                        yMin = v;
                    }
                }
            }
            final AxisScale r = new AxisScale();
            if (Double.POSITIVE_INFINITY == yMin) {
                yMin = 0;
            }
            if (Double.NEGATIVE_INFINITY == yMax) {
                yMax = yMin;
            }
            if (Double.isInfinite(yMax)) {
                yMin = Double.POSITIVE_INFINITY;
                yMax = Double.POSITIVE_INFINITY;
            }
            r.setRange(yMin, yMax);
            bandRanges.addElement(r);
        }
        // A disabled overlay gets its own range, appended after the series ranges and sampled with
        // the same clamped shift.
        if (series.getOverlay() != null && !series.getOverlay().isEnabled()) {
            final DataSeries band = series.getOverlay();
            final int pointCount = band.getPointCount();
            yMax = Double.NEGATIVE_INFINITY;
            yMin = Double.POSITIVE_INFINITY;
            for (int j = 0; j < pointCount; j++) {
                final int groupId = band.getPoint(j).getWidth();
                for (int kk = newFirst; kk <= newLast; kk++) {
                    final int t = Math.min(series.getCount() - 1, Math.max(0, kk
                        - groupId));
                    final double v = band.valueAt(j, t);
                    if (v > yMax) {
                        yMax = v;
                    }
                    if (v < yMin) {
                        yMin = v;
                    }
                }
            }
            // If any of its lines has style 3, which drawSegments draws as bars from the zero row,
            // the range is stretched to include 0.
            boolean isBar = false;
            for (int j = 0; j < series.getOverlay().getPointCount(); j++) {
                if (series.getOverlay().getPoint(j).getX() == 3) {
                    isBar = true;
                    break;
                }
            }
            if (isBar) {
                if (yMin > 0) {
                    yMin = 0;
                }
                if (yMax < 0) {
                    yMax = 0;
                }
            }
            final AxisScale r = new AxisScale();
            if (Double.POSITIVE_INFINITY == yMin) {
                yMin = 0;
            }
            if (Double.NEGATIVE_INFINITY == yMax) {
                yMax = yMin;
            }
            r.setRange(yMin, yMax);
            bandRanges.addElement(r);
            return;
        }
    }

    public final ChartData getSeries() {
        return series;
    }

    public final int getFirstIndex() {
        return firstIndex;
    }

    public final int getLastIndex() {
        return lastIndex;
    }

    /**
     * Compares only the price and volume ranges, so plots over different data or windows can be
     * equal. hashCode combines the same two ranges with the factor 31.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Plot pr = (Plot) o;
        if (yRange != null ? !yRange.equals(pr.yRange) : pr.yRange != null) {
            return false;
        }
        return !(dataRange != null ? !dataRange.equals(pr.dataRange)
            : pr.dataRange != null);
    }

    @Override
    public int hashCode() {
        int result = yRange != null ? yRange.hashCode() : 0;
        result = 31 * result + (dataRange != null ? dataRange.hashCode() : 0);
        return result;
    }
}
