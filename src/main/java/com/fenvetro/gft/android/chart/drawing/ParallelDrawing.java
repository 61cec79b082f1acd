/*
 * Draws a line through two vertices and a parallel copy from a third. addVertex turns the third
 * point into a ShiftedPoint that keeps the touched price but follows vertex 0's time, and
 * drawContent repeats the first line's pixel offset from that point.
 */
package com.fenvetro.gft.android.chart.drawing;

import app.chart.Plot;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.Drawing;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;

public class ParallelDrawing extends Drawing {

    @Override
    public final int getMaxVertices() {
        return 3;
    }

    @Override
    public final void addVertex(Vertex point) {
        // With the flag on, a vertex added after the first two keeps only its price from the
        // touch, so the copy starts at the same x as the first line.
        if(isParallelEnabled() && getVertexCount() >= 2) {
            super.addVertex(new ShiftedPoint(this, point.getPrice(), getVertex(0)));
        } else {
            super.addVertex(point);
        }
    }

    @Override
    public boolean hitTest(int x, int y, DrawingArgs args) {
        return super.hitTest(x, y, args) || isNearLine(x, y, args, getVertex(0), getVertex(1));
    }


    @Override
    public String getName() {
        return "Parallel";
    }

    @Override
    protected void drawContent(DrawingArgs args) {
        Vertex p1 = getVertex(0), p2 = getVertex(1), p3 = getVertex(2);
        Plot plot = args.model;
        int scale = args.scale.getSpacing();
        // Integer.MIN_VALUE marks that the first line was not drawn, so no copy is drawn either.
        int dx = Integer.MIN_VALUE, dy = 0;
        if(p1 != null && p2 != null) {
            drawBetween(p1, p2, args);
            int x = CoordinateMath.timeToPixel(plot.getSeries(), scale, p1.getTime());
            int y = plot.getScale().priceToPixel(p1.getPriceValue(), args.yOffset);
            int x2 = CoordinateMath.timeToPixel(plot.getSeries(), scale, p2.getTime());
            dy = plot.getScale().priceToPixel(p2.getPriceValue(), args.yOffset) - y;
            dx = x2 - x;
        }
        if(p3 != null && dx != Integer.MIN_VALUE) {
            int x = CoordinateMath.timeToPixel(plot.getSeries(), scale, p3.getTime());
            int y = plot.getScale().priceToPixel(p3.getPriceValue(), args.yOffset);
            // For example, p1 (100, 200) and p2 (180, 150) give dx = 80 and dy = -50, so p3 at
            // (100, 260) yields a copy ending at (180, 210).
            drawSegment(x, y, x + dx, y + dy, args.chart);
        }

    }

    protected boolean isParallelEnabled() {
        return true;
    }
}
