package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;

import app.chart.AxisScale;
import app.chart.ChartData;
import app.chart.Plot;

/**
 * This class is an implementation of complex drawing for Gartley patterns.
 * It renders the following picture:
 * <ul>
 * <li> a semi-transparent triangle over the 1st, 2nd and 3rd vertices
 * <li> a semi-transparent triangle over the 3rd, 4th and 5th vertices
 * <li> segments between neighbouring vertices
 * <li> additional lines between every second vertex and between the 1st and 5th vertices
 * </ul>
 */
public final class GartleyDrawing extends MultiSegmentDrawing {
    public GartleyDrawing() {
        super();
    }

    @Override
    public String getName() {
        return "Gartley";
    }

    /**
     * A triangle is drawn only once all three of its vertices exist, so triangles appear
     * progressively while points are placed.
     */
    private void drawTriangle(Vertex v1, Vertex v2, Vertex v3, DrawingArgs ctx) {
        if (v1 == null || v2 == null || v3 == null)
            return;

        Plot model  = ctx.model;
        AxisScale scale = model.getScale();
        ChartData series = model.getSeries();
        int timeScale = ctx.scale.getSpacing();
        int offset = ctx.yOffset;

        int x1 = CoordinateMath.timeToPixel(model.getSeries(), timeScale, v1.getTime());
        int y1 = scale.priceToPixel(v1.getPriceValue(), offset);
        int x2 = CoordinateMath.timeToPixel(series, timeScale, v2.getTime());
        int y2 = scale.priceToPixel(v2.getPriceValue(), offset);
        int x3 = CoordinateMath.timeToPixel(model.getSeries(), timeScale, v3.getTime());
        int y3 = scale.priceToPixel(v3.getPriceValue(), offset);

        // ANDing with 0xa0ffffff keeps the RGB channels and clears alpha bits outside 0xa0; an
        // opaque colour (alpha 0xff) becomes alpha 0xa0, a semi-transparent fill.
        ctx.chart.setColor(0xa0ffffff & getColor());
        ctx.chart.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    @Override
    protected void drawContent(DrawingArgs ctx) {
        Vertex vA = getVertex(0);
        Vertex vB = getVertex(1);
        Vertex vC = getVertex(2);
        Vertex vD = getVertex(3);
        Vertex vE = getVertex(4);

        drawTriangle(vA, vB, vC, ctx);
        drawTriangle(vC, vD, vE, ctx);

        // The loop stops at the first missing vertex. Neighbours get a plain segment, and every
        // second vertex gets the flagged variant.
        for (int i = 0; i + 1 < 5; i++) {
            Vertex v_i = getVertex(i);
            if (v_i == null)
                break;

            Vertex v_ip1 = getVertex(i + 1);
            if (v_ip1 != null) {
                drawBetween(v_i, v_ip1, ctx);
            }

            Vertex v_ip2 = getVertex(i + 2);
            if (v_ip2 != null) {
                drawBetween(v_i, v_ip2, getColor(), true, ctx);
            }
        }

        // Closing line from the first to the fifth vertex, drawn only when both exist.
        if (vA != null && vE != null)
            drawBetween(vA, vE, getColor(), true, ctx);
    }

    @Override
    public int getMaxVertices() {
        return 5;
    }
}
