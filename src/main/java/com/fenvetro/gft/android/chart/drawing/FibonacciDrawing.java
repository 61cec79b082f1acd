package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.drawing.tools.Vertex;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;
import com.fenvetro.mobtr.api.Decimal;

import app.chart.Plot;

import java.util.List;

/**
 * This class implements automatic rendering of Fibonacci retracements for
 * trend drawings.
 * <p>
 * Specifically, this class draws one horizontal segment per level,
 * spread over the range of distance between two vertices.
 * <p>
 * <h2>Handling drawing preferences</h2>
 * Besides the inherited style preferences, the fibonacci drawing provides
 * label mode, left/right extend and one item per level.
 * <p>
 * This class allows to add/remove custom levels defining their own color and ratio
 * values.
 * 
 * @see FibonacciPreferences
 * @see FibonacciLevel
 */
public final class FibonacciDrawing extends TrendDrawing {
    private FibonacciPreferences preferences = new FibonacciPreferences(this);

    public FibonacciDrawing() {
        super();
        // Default levels only; loadFromPreferences clears the list and replaces them with the
        // stored ones.
        List<FibonacciLevel> levels = preferences.getLevels();
        levels.add(new FibonacciLevel(this, 23.6));
        levels.add(new FibonacciLevel(this, 38.2));
        levels.add(new FibonacciLevel(this, 50));
        levels.add(new FibonacciLevel(this, 61.8));
    }

    @Override
    public String getName() {
        return "Fibonacci";
    }

    @Override
    public DrawingStyle getStyle() {
        return preferences;
    }

    @Override
    protected void drawContent(DrawingArgs ctx) {
        super.drawContent(ctx);
        if (!isFull())
            return;

        Vertex top = getVertex(0);
        Vertex bot = getVertex(1);
        // Vertices at the same time give the levels no horizontal span, so nothing is drawn.
        if (top.getTime() == bot.getTime()) {
            return;
        }

        // Level prices are encoded with the exponent of the series' first open, so price labels
        // use that precision.
        int exp = Decimal.getExponent(
            Decimal.encode(
                ctx.model.getSeries().getOpen(0)));

        // Order the vertices by time: bot is the earlier one, top the later one
        if (top.getTime() < bot.getTime()) {
            Vertex v = top;
            top = bot;
            bot = v;
        }

        // Each level is measured from the earlier vertex: bot 1.2000, top 1.3000 and 38.2 give
        // 1.2000 + 0.1000 * 0.382 = 1.2382.
        for (FibonacciLevel level : (List<FibonacciLevel>) preferences.getLevels()) {
            // Compute coordinates for single level
            double price = bot.getPriceValue() + (top.getPriceValue() - bot.getPriceValue()) * level.getPercent() / 100;
            int priceInt = Decimal.encodeWithPrecision(price, exp, exp);

            Plot model = ctx.model;
            ChartRenderer chart = ctx.chart;
            int scale = ctx.scale.getSpacing();
            // extendLeft replaces the earlier vertex's x with visibleLeftX, and extendRight
            // replaces the later vertex's x with visibleRightX.
            int x1 = preferences.extendLeft ? visibleLeftX(ctx)
                : CoordinateMath.timeToPixel(model.getSeries(), scale, bot.getTime());
            int x2 = preferences.extendRight ? visibleRightX(ctx)
                : CoordinateMath.timeToPixel(model.getSeries(), scale, top.getTime());
            int y = model.getScale().priceToPixel(price, ctx.yOffset);

            // While selected, every level uses the drawing color instead of its own.
            drawSegment(x1, y, x2, y, isSelected() ? getColor() : level.getColor(), chart, false);
            // PRICE puts the price at the right end, and PERCENT puts the ratio there. BOTH puts
            // the ratio at the right end and adds the price at the left end. NONE draws no label.
            if (preferences.mode != FibonacciPreferences.MODE_NONE) {
                String label;
                if (preferences.mode == FibonacciPreferences.MODE_PRICE) {
                    label = Decimal.format(priceInt);
                } else {
                    label = Decimal.format(level.getRatio());
                }

                chart.setFontSize(defaultSize);
                int tw = chart.textWidth(label);
                int th = chart.textHeight(label);
                // The label is right-aligned to the larger x and raised by its own height above
                // the line.
                chart.drawText(Math.max(x1, x2) - tw, y - th, label);

                if (preferences.mode == FibonacciPreferences.MODE_BOTH) {
                    label = Decimal.format(priceInt);
                    chart.drawText(Math.min(x1, x2), y - th, label);
                }
            }
        }
    }
}
