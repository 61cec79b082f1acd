/*
 * Draws a two-point trend line labelled with the spread between its vertex prices. The line comes
 * from the inherited trend drawing, and the label is computed from both vertices and placed beside
 * the first one, while CalcSettings serves as the style.
 */
package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.drawing.tools.Vertex;
import com.fenvetro.gft.android.quotedetails.SpreadView;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;
import com.fenvetro.mobtr.api.Decimal;

public final class CalcDrawing extends TrendDrawing {

    private CalcSettings settings = new CalcSettings(this);

    private static int formatValue(int p, int precision) {
        return Decimal.encodeWithPrecision(Decimal.toDouble(p), precision, precision);
    }

    @Override
    protected final void drawContent(DrawingArgs args) {
        super.drawContent(args);
        Vertex p1 = getVertex(0), p2 = getVertex(1);
        if (p1 != null && p2 != null) {
            // getOffset() is used as the precision and getSlotWidth() as the decimals, and p2's
            // price is passed to computeSpread before p1's.
            int precision = args.scale.getOffset();
            int decimals = args.scale.getSlotWidth();
            String text =
                    Decimal.format(SpreadView.computeSpread(formatValue(p2.getPrice(), precision), formatValue(p1.getPrice(), precision), decimals));
            int x1 = CoordinateMath.timeToPixel(args.model.getSeries(), args.scale.getSpacing(), p1.getTime());
            int y1 = args.model.getScale().priceToPixel(p1.getPriceValue(), args.yOffset);
            ChartRenderer renderer = args.chart;
            renderer.setColor(getColor());
            renderer.setFontSize(defaultSize);
            // The label starts 20 pixels right of the first vertex and is centred on its y; for
            // example, y1 = 300 with a text height of 16 puts the label at y 292.
            renderer.drawText(x1 + 20, y1 - renderer.textHeight(text) / 2, text);
        }
    }

    @Override
    public final String getName() {
        return "Calc";
    }

    @Override
    public final DrawingStyle getStyle() {
        return settings;
    }

}
