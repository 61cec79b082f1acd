/*
 * Static drawing routines that turn a Plot's visible window and a PlotArea's settings into calls
 * on a TextCanvas. They draw a price axis with grid lines, a boxed label for the last close,
 * wrapped marker text, filled bands and indicator lines, and close-line, candle and bar views of
 * the prices. Vertical positions come from AxisScale.priceToPixel with the caller's precision.
 * Horizontal positions come from bar index times PlotArea.getSpacing. Routines that call
 * canvas.moveTo at entry pair it with a negated or matching call on every return path, and
 * Plot.layout must have set the window and scales before any routine reads them.
 */
package app.chart;

import com.fenvetro.mobtr.api.Decimal;
import java.util.Vector;

public final class ChartRenderer {
    /**
     * Maps bar spacing to the pixels barOffset and barWidth leave unused: 0 for spacing up to 3, 1
     * for 4 to 6, and 2 above that.
     */
    private static int levelFor(final int period) {
        return period <= 3 ? 0 : period <= 6 ? 1 : 2;
    }

    /**
     * Label height is measured once from a sample string, so every tick on the axis is centred the
     * same way.
     */
    private static int measureLabel(final TextCanvas canvas) {
        return canvas.textHeight("0.00");
    }

    private static LabelRenderer createLabel(final TextCanvas canvas, final int price, final boolean majorLine,
            final int digits) {
        return new LabelRenderer(canvas, price, majorLine, digits);
    }

    /**
     * Copies each point's getText and getY into a TextValue and ends the list with
     * TextValue.EMPTY. An empty band gives null, which drawWrappedText treats as nothing to draw.
     */
    public static Vector buildMarkers(final DataSeries band) {
        Vector markers;
        if (band.getPointCount() == 0) {
            markers = null;
        } else {
            markers = new Vector(4);
            for (int i = 0; i < band.getPointCount(); i++) {
                final AxisLabel label = band.getPoint(i);
                markers.addElement(new TextValue(label.getText(), label.getY()));
            }
            markers.addElement(TextValue.EMPTY);
        }
        return markers;
    }

    /**
     * Draws grid rows and price labels from the grid's first tick onward, in steps of
     * grid.getStep, until a tick maps to row 0 or above. A negative precision returns before any
     * moveTo. A scale without a range undoes the moveTo and returns.
     */
    public static void drawValueAxis(final TextCanvas canvas, final int originX, final int originY,
            final AxisScale scale, final PlotArea plot, final int width, final int precision) {
        if (precision < 0) {
            return;
        }
        canvas.moveTo(originX, originY);
        if (!scale.hasRange()) {
            canvas.moveTo(-originX, -originY);
            return;
        }
        final int textHeight = measureLabel(canvas);
        final AxisTick grid = scale.computeGrid(precision, textHeight);
        double tick = grid.getFirst();
        int gy = scale.priceToPixel(tick, precision);
        // Right end of the grid in the normal layout; e.g. width 240 and padding 40 give pos 199,
        // so labels start at 205.
        final int pos = width - 1 - plot.getPadding();
        final int pd = plot.getPadding();
        while (gy > 0) {
            // Normal layout draws the grid from the left edge to pos with labels to its right. The
            // hidden layout in the else branch right-aligns labels to end 4 pixels left of the
            // padding and runs the grid from the padding to the right edge.
            if (!plot.isHidden()) {
                canvas.setColor(plot.getGridColor());
                if (plot.isVisible()) {
                    canvas.drawLine(0, gy, pos, gy);
                }
                // When isLabelsOnly is set, the tick is encoded with the area's offset and drawn
                // through a LabelRenderer. Otherwise the Decimal-formatted string is drawn
                // directly.
                if (plot.isLabelsOnly()) {
                    final int encoded = Decimal.encodeWithPrecision(tick, plot.getOffset(),
                            plot.getOffset());
                    canvas.setColor(plot.getAxisTextColor());
                    final LabelRenderer label = createLabel(canvas, encoded, plot.isHighlighted(),
                            plot.getSlotWidth());
                    // Subtracting half the text height centres the label on the grid row.
                    label.draw(pos + 6, gy - textHeight / 2);
                } else {
                    final String labelText = Decimal.format(Decimal.encode(tick));
                    canvas.setColor(plot.getAxisTextColor());
                    canvas.drawText(pos + 6, gy - textHeight / 2, labelText);
                }
            } else {
                int textWidth;
                if (plot.isLabelsOnly()) {
                    final int encoded = Decimal.encodeWithPrecision(tick, plot.getOffset(),
                            plot.getOffset());
                    canvas.setColor(plot.getAxisTextColor());
                    final LabelRenderer label = createLabel(canvas, encoded, plot.isHighlighted(),
                            plot.getSlotWidth());
                    textWidth = label.getWidth();
                    // The width is measured first so that the label ends at pd - 4 instead of
                    // starting there.
                    label.draw(pd - textWidth - 4, gy - textHeight / 2);
                } else {
                    final String labelText = Decimal.format(Decimal.encode(tick));
                    canvas.setColor(plot.getAxisTextColor());
                    textWidth = canvas.textWidth(labelText);
                    canvas.drawText(pd - textWidth - 4, gy - textHeight / 2, labelText);
                }
                canvas.setColor(plot.getGridColor());
                if (plot.isVisible()) {
                    canvas.drawLine(pd, gy, width - 1, gy);
                }
            }
            // The loop ends only when the advanced tick maps to row 0 or above, so it relies on
            // larger ticks giving smaller rows.
            tick += grid.getStep();
            gy = scale.priceToPixel(tick, precision);
        }
        canvas.moveTo(-originX, -originY);
    }

    /**
     * Draws the last close as a boxed label at its row: left of the padding when the area is
     * hidden, otherwise right of canvas width minus padding. Nothing is drawn for an empty series,
     * a scale with no range, or a close outside range.min..range.max. A NaN close fails both
     * comparisons and is skipped too.
     */
    public static void drawEndLabel(final TextCanvas canvas, final ChartData series, final AxisScale range,
            final int precision, final PlotArea plot) {
        canvas.moveTo(0, 0);
        if (!range.hasRange()) {
            canvas.moveTo(0, 0);
            return;
        }
        if (series.getCount() > 0) {
            final int textHeight = measureLabel(canvas);
            final double value = series.getClose(series.getCount() - 1);
            if (value <= range.max && value >= range.min) {
                final int py = range.priceToPixel(value, precision);
                final int encoded = Decimal.encodeWithPrecision(value, plot.getOffset(), plot.getOffset());
                final LabelRenderer label = createLabel(canvas, encoded, true, plot.getSlotWidth());
                final int textWidth = label.getWidth();
                final int offset = plot.isHidden() ? plot.getPadding() : canvas.getWidth()
                        - plot.getPadding();
                // The box reaches one pixel past half the text height each way; e.g. py 100 and
                // height 12 give rows 93 to 107.
                final int top = py - textHeight / 2 - 1;
                final int bottom = py + textHeight / 2 + 1;
                int left;
                int right;
                int textX;
                canvas.setColor(plot.getAxisTextColor());
                // Right-side example: canvas width 240 and padding 40 give offset 200, a box from
                // 204 to 209 + textWidth, and text at 206. On the left side the box start is
                // clamped at 0.
                if (plot.isHidden()) {
                    left = Math.max(0, offset - textWidth - 6);
                    right = offset - 3;
                    textX = offset - textWidth - 4;
                } else {
                    left = Math.max(0, offset + 4);
                    right = offset + 9 + textWidth;
                    textX = offset + 6;
                }
                canvas.setColor(plot.getLabelBackgroundColor());
                // The background is filled first and the outline drawn after it in the text color,
                // so the outline is not covered.
                canvas.fillRect(left, top, right, bottom);
                canvas.setColor(plot.getAxisTextColor());
                canvas.drawRect(left, top, right, bottom);
                label.draw(textX, py - textHeight / 2);
                // Each of these four calls has equal endpoints, so each touches a single corner
                // pixel of the box in the text color.
                canvas.drawLine(right - 1, top, right - 1, top);
                canvas.drawLine(left, top, left, top);
                canvas.drawLine(left, bottom - 1, left, bottom - 1);
                canvas.drawLine(right - 1, bottom - 1, right - 1, bottom - 1);
            }
        }
        canvas.moveTo(0, 0);
    }

    /**
     * Draws the markers left to right from startX, each in its own color, and moves down one line
     * height when the next marker would pass the canvas width or after an empty marker. Text too
     * wide to fit even from startX is cut and given three dots. The cut text is written back into
     * the TextValue in the list, so a later call sees it shortened.
     */
    public static void drawWrappedText(final TextCanvas canvas, final Vector markers, final int startX, int startY) {
        final int dotsWidth = canvas.textWidth("...");
        final int lineHeight = canvas.textHeight("...");
        final int separator = canvas.textWidth("AA");
        final int rightLimit = canvas.getWidth();
        // Returns without drawing on a canvas no wider than twice dots plus separator (e.g. 50
        // pixels when those are 9 and 16), and on a null list.
        if (rightLimit <= (dotsWidth + separator) * 2 || markers == null) {
            return;
        }
        int wrapFlag = 0;
        int currentX = startX;
        int gap = 0;
        for (int j = 0; j < markers.size(); j++) {
            final TextValue marker = (TextValue) markers.elementAt(j);
            // An empty marker draws nothing but forces the following marker onto a new line.
            if (marker.isEmpty()) {
                wrapFlag = 1;
                continue;
            }
            int textW = canvas.textWidth(marker.text);
            // The test uses startX, not currentX, so only text that cannot fit at the start of a
            // line is cut. After the first cut, textW also counts the width of the dots.
            if (startX + textW > rightLimit) {
                while (startX + textW > rightLimit && marker.text.length() > 0) {
                    marker.text = marker.text.substring(0, marker.text.length() - 1);
                    textW = canvas.textWidth(marker.text) + dotsWidth;
                }
                marker.text = marker.text + "...";
            }
            // A marker that does not fit after the current position plus the separator starts a
            // new line. The first marker on a line gets no separator.
            if (currentX + textW + gap > rightLimit) {
                wrapFlag = 1;
            }
            if (wrapFlag != 0) {
                currentX = startX;
                startY += lineHeight;
                gap = 0;
                wrapFlag = 0;
            }
            canvas.setColor(marker.value);
            canvas.drawText(currentX + gap, startY, marker.text);
            currentX += gap + textW;
            gap = separator;
        }
    }

    /**
     * Works in two passes over bars from getFirstIndex up to count, exclusive. The first pass
     * fills each style's band between two value lines, segment by segment. The second draws each
     * point's line as thick segments of width getBarCount, or as a histogram when its getX is 3.
     * Both passes are skipped when the window holds a single bar.
     */
    public static void drawSegments(final Plot scale, final PlotArea renderer, final TextCanvas canvas, final int trim,
            final DataSeries series, final AxisScale range, final int precision, final int count) {
        canvas.moveTo(0, trim);
        for (int k = 0; k < series.getSeriesCount(); k++) {
            final Candle style = series.getStyle(k);
            int i = scale.getFirstIndex();
            final int last = scale.getLastIndex();
            if (i != last) {
                // The style's getHigh and getOpen values serve as line indices into valueAt, and
                // the band is filled between those two lines.
                final int high = style.getHigh();
                series.getPoint(high);
                final int low = style.getOpen();
                series.getPoint(low);
                double prevHigh = Double.NaN;
                double prevLow = Double.NaN;
                // When the area is inverted and the window does not start at bar 0, the bar before
                // the window seeds the first segment. Otherwise the previous values start as NaN,
                // and the first bar only records its values.
                if (renderer.isInverted()) {
                    prevHigh = i == 0 ? Double.NaN : series.valueAt(high, i - 1);
                    prevLow = i == 0 ? Double.NaN : series.valueAt(low, i - 1);
                }
                double prevHighAtI = prevHigh;
                double prevLowAtI = prevLow;
                for (int idx = i; idx < count; idx++) {
                    double y2;
                    // Centre of bar idx; e.g. spacing 8 gives x0 = 8 * idx + 3.
                    final int x0 = renderer.getSpacing() * idx + renderer.getSpacing() / 2 - 1;
                    // Bars whose centre lies left of x = 0 are not read, and the previous high
                    // carries over unchanged.
                    if (x0 < 0) {
                        y2 = prevHighAtI;
                    } else {
                        final double prevHigh2 = series.valueAt(high, idx);
                        final double prevLow2 = series.valueAt(low, idx);
                        y2 = prevHigh2;
                        if (!Double.isNaN(prevHighAtI) && !Double.isNaN(prevLowAtI)
                                && !Double.isNaN(prevHigh2) && !Double.isNaN(prevLow2)) {
                            final int y1hi = range.priceToPixel(prevHighAtI, precision);
                            final int y1lo = range.priceToPixel(prevLowAtI, precision);
                            final int y2hi = range.priceToPixel(prevHigh2, precision);
                            final int y2lo = range.priceToPixel(prevLow2, precision);
                            final int x1 = x0 - renderer.getSpacing();
                            // True when the order of the two lines flips or touches between x1 and
                            // x0, which means the band crosses or pinches in this segment.
                            if ((y2hi >= y2lo && y1hi <= y1lo) || (y2hi <= y2lo && y1hi >= y1lo)) {
                                // If the lines meet at one end, a single triangle fills the
                                // segment, colored by their order at the other end.
                                if (y1hi == y1lo || y2hi == y2lo) {
                                    if (y1hi == y1lo) {
                                        if (y2hi > y2lo) {
                                            canvas.setColor(style.getClose());
                                        } else {
                                            canvas.setColor(style.getLow());
                                        }
                                        canvas.fillTriangle(x1, y1hi, x0, y2hi, x0, y2lo);
                                    } else {
                                        if (y1hi > y1lo) {
                                            canvas.setColor(style.getClose());
                                        } else {
                                            canvas.setColor(style.getLow());
                                        }
                                        canvas.fillTriangle(x1, y1hi, x1, y1lo, x0, y2lo);
                                    }
                                } else {
                                    if (y1hi > y1lo) {
                                        canvas.setColor(style.getClose());
                                    } else {
                                        canvas.setColor(style.getLow());
                                    }
                                    // crossing point of the high and low segments
                                    final int denom = (y1lo - y2lo) * (x0 - x1) - (y1hi - y2hi) * (x0 - x1);
                                    // Integer line intersection; e.g. x1 0, x0 10, high rows 0 to
                                    // 10 and low rows 10 to 0 give denom 200 and the crossing (5,
                                    // 5). Both ends here differ strictly and in opposite order, so
                                    // denom is nonzero whenever spacing is.
                                    final int xmf = ((x0 - x1) * (x1 * y2hi - x0 * y1hi)
                                            - (x0 - x1) * (x1 * y2lo - x0 * y1lo)) / denom;
                                    final int ymf = ((x1 * y2lo - x0 * y1lo) * (y1hi - y2hi)
                                            - (x1 * y2hi - x0 * y1hi) * (y1lo - y2lo)) / denom;
                                    // The left triangle takes the color for the order at x1 and
                                    // the right one the opposite color, because the order flips at
                                    // the crossing.
                                    canvas.fillTriangle(x1, y1lo, x1, y1hi, xmf, ymf);
                                    if (y1hi > y1lo) {
                                        canvas.setColor(style.getLow());
                                    } else {
                                        canvas.setColor(style.getClose());
                                    }
                                    canvas.fillTriangle(xmf, ymf, x0, y2hi, x0, y2lo);
                                }
                            } else {
                                // Without a flip the segment is a quadrilateral, split into two
                                // triangles and colored by the order at x0.
                                if (y2hi > y2lo) {
                                    canvas.setColor(style.getClose());
                                } else {
                                    canvas.setColor(style.getLow());
                                }
                                canvas.fillTriangle(x1, y1lo, x1, y1hi, x0, y2hi);
                                canvas.fillTriangle(x1, y1lo, x0, y2hi, x0, y2lo);
                            }
                        }
                        // prevLowAtI advances only on bars that are read, while prevHighAtI takes
                        // y2 every step, which for bars left of the origin is the carried value.
                        prevLowAtI = prevLow2;
                    }
                    prevHighAtI = y2;
                }
            }
        }
        int i = scale.getFirstIndex();
        if (i == scale.getLastIndex()) {
            canvas.moveTo(0, -trim);
            return;
        }
        // Centre offset for indicator lines: currentX tracks the centre of bar idx, and x1 lies
        // one spacing to its left.
        final int offset = renderer.getSpacing() / 2 - 1;
        final int bars = series.getBarCount();
        for (int j = 0; j < series.getPointCount(); j++) {
            final AxisLabel indicator = series.getPoint(j);
            final int seriesStyle = indicator.getX();
            final int zero = range.priceToPixel(0.0, precision);
            double prevValue = Double.NaN;
            if (renderer.isInverted()) {
                prevValue = i == 0 ? Double.NaN : series.valueAt(j, i - 1);
            }
            canvas.setColor(indicator.getY());
            int currentX = renderer.getSpacing() * i + offset;
            double prevValueAtI = prevValue;
            for (int idx = i; idx < count; idx++) {
                final double next = series.valueAt(j, idx);
                // A NaN at either end skips the segment but still advances x and stores the new
                // value, so drawing resumes once two consecutive values are present.
                if (Double.isNaN(prevValueAtI) || Double.isNaN(next)) {
                    currentX += renderer.getSpacing();
                    prevValueAtI = next;
                } else {
                    final int y1 = range.priceToPixel(prevValueAtI, precision);
                    final int y2 = range.priceToPixel(next, precision);
                    final int x1 = currentX - renderer.getSpacing();
                    final int x2 = currentX;
                    switch (seriesStyle) {
                    // Style 3 draws a vertical bar from the zero row to the value, rising color
                    // above 0 and falling color otherwise, then a segment along the zero row in
                    // the line's color.
                    case 3:
                        if (next > 0.0) {
                            canvas.setColor(renderer.getRisingColor());
                        } else {
                            canvas.setColor(renderer.getFallingColor());
                        }
                        canvas.drawThickLine(x2, zero, x2, y2, bars);
                        canvas.setColor(indicator.getY());
                        canvas.drawThickLine(x1, zero, x2, zero, bars);
                        break;
                    default:
                        canvas.drawThickLine(x1, y1, x2, y2, bars);
                        break;
                    }
                    currentX += renderer.getSpacing();
                    prevValueAtI = next;
                }
            }
        }
        canvas.moveTo(0, -trim);
    }

    /**
     * Connects consecutive closes from the first to the last bar of the window, coloring each
     * segment by its direction. A window starting at bar 0 draws from bar 0 to bar 1 first, while
     * a later start links back to the close just before the window. A NaN close makes end <= v
     * false, so that segment gets the falling color.
     */
    public static void drawLine(final Plot plot, final TextCanvas canvas, final int i, final PlotArea style, final int precision) {
        canvas.moveTo(i, 0);
        int first = plot.getFirstIndex();
        final int last = plot.getLastIndex();
        final ChartData series = plot.getSeries();
        // Centre of a slot: spacing 7 gives offset 3, so first 5 starts x1 at 31 and x at 38.
        final int offset = (style.getSpacing() - 1) / 2;
        double end;
        // Bar 0 has no earlier close, so it becomes the start point and the loop begins at 1; with
        // first and last both 0 nothing is drawn.
        if (first == 0) {
            end = series.getClose(0);
            first++;
        } else {
            end = series.getClose(first - 1);
        }
        final AxisScale scale = plot.getScale();
        int x1 = style.getSpacing() * (first - 1) + offset;
        int y1 = scale.priceToPixel(end, precision);
        for (int x = style.getSpacing() * first + offset, j = first; j <= last; j++, x += style.getSpacing()) {
            final double v = series.getClose(j);
            final int y2 = scale.priceToPixel(v, precision);
            // Rising or flat segments use the rising color, falling ones the falling color.
            if (end <= v) {
                canvas.setColor(style.getRisingColor());
            } else {
                canvas.setColor(style.getFallingColor());
            }
            canvas.drawLine(x, y2, x1, y1);
            y1 = y2;
            x1 = x;
            end = v;
        }
        canvas.moveTo(-i, 0);
    }

    /**
     * Draws a body and wick for each bar in the window and skips any bar with a NaN among its four
     * values.
     */
    public static void drawCandles(final Plot plot, final TextCanvas canvas, final PlotArea style, final int precision) {
        canvas.moveTo(0, 0);
        int first = plot.getFirstIndex();
        final int last = plot.getLastIndex();
        final int g = style.getSpacing();
        final ChartData series = plot.getSeries();
        // For spacing 8 the level is 2, offset 2 and width 3, so bar idx is centred at 8 * idx + 2
        // with body columns 8 * idx to 8 * idx + 5, leaving a gap before the next bar. Spacing 0
        // makes barOffset throw IllegalStateException.
        final int offset = barOffset(g);
        final int width = barWidth(g);
        final AxisScale scale = plot.getScale();
        for (int idx = first, x = g * first + offset; idx <= last; idx++, x += g) {
            final double close = series.getClose(idx);
            final double open = series.getOpen(idx);
            final double high = series.getHigh(idx);
            final double low = series.getLow(idx);
            if (!Double.isNaN(open) && !Double.isNaN(high) && !Double.isNaN(low) && !Double.isNaN(close)) {
                final int closeY = scale.priceToPixel(close, precision);
                final int openY = scale.priceToPixel(open, precision);
                final int highY = scale.priceToPixel(high, precision);
                final int lowY = scale.priceToPixel(low, precision);
                // Colored by comparing getOpen with getClose, not with the previous bar.
                if (open <= close) {
                    canvas.setColor(style.getRisingColor());
                } else {
                    canvas.setColor(style.getFallingColor());
                }
                // The body spans from x - offset to x + width, between the close row and the open
                // row. The vertical line runs from high to low.
                canvas.fillRect(x - offset, closeY, x + 1 + width - 1, openY);
                canvas.drawLine(x, highY, x, lowY);
            }
        }
        canvas.moveTo(0, 0);
    }

    /**
     * Draws each bar as a high-low line with open and close ticks, colored by comparing its close
     * with the previous drawn close rather than with its own open.
     */
    public static void drawBars(final Plot plot, final TextCanvas canvas, final PlotArea style, final int precision) {
        canvas.moveTo(0, 0);
        int first = plot.getFirstIndex();
        final int last = plot.getLastIndex();
        final int g = style.getSpacing();
        final ChartData series = plot.getSeries();
        final int offset = barOffset(g);
        final int width = barWidth(g);
        double end;
        // The infinite sentinel colors the first bar by the direction of the first move. A higher
        // close at 0 than at 1, or a single bar, gives +infinity and so the falling color.
        // Otherwise it gives -infinity and the rising color.
        if (first == 0) {
            end = series.getCount() <= 1 ? Double.POSITIVE_INFINITY
                    : series.getClose(0) > series.getClose(1) ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        } else {
            end = series.getClose(first - 1);
        }
        final AxisScale scale = plot.getScale();
        int idx = first;
        int x = g * first + offset;
        while (idx <= last) {
            final double close = series.getClose(idx);
            final double open = series.getOpen(idx);
            final double high = series.getHigh(idx);
            final double low = series.getLow(idx);
            // Skipped bars do not update end, so the next bar is compared with the last drawn
            // close.
            if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close)) {
                idx++;
                x += g;
            } else {
                final int closeY = scale.priceToPixel(close, precision);
                final int openY = scale.priceToPixel(open, precision);
                final int highY = scale.priceToPixel(high, precision);
                final int lowY = scale.priceToPixel(low, precision);
                // Equal closes count as rising.
                if (end <= close) {
                    canvas.setColor(style.getRisingColor());
                } else {
                    canvas.setColor(style.getFallingColor());
                }
                // Vertical line from high to low, a left tick at the open, and a right tick at the
                // close.
                canvas.drawLine(x, highY, x, lowY);
                canvas.drawLine(x - offset, openY, x + 1, openY);
                canvas.drawLine(x, closeY, x + width + 1, closeY);
                idx++;
                x += g;
                end = close;
            }
        }
        canvas.moveTo(0, 0);
    }

    /**
     * Half, rounded down, of the slot left after the level gap and one pixel. Any spacing of 1 or
     * more keeps this nonnegative, and a spacing below 1 throws.
     */
    private static int barOffset(final int g) {
        final int shrink = g - levelFor(g) - 1;
        if (shrink < 0) {
            throw new IllegalStateException();
        }
        return shrink / 2;
    }

    /**
     * The rest of that slot after the offset, so offset + width = spacing - level - 1; e.g.
     * spacing 5 gives offset 1 and width 2.
     */
    private static int barWidth(final int g) {
        final int formula = g - levelFor(g) - 1;
        return formula - barOffset(g);
    }
}
