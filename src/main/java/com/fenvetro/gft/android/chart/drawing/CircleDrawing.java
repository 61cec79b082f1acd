/*
 * Draws and hit-tests an ellipse whose bounding box is given by the two vertices converted to
 * pixels. The hit test accepts points within 30 pixels of the outline, measured to the outline
 * point that lies in the point's direction from the center.
 */
package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.Drawing;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;

import app.chart.Plot;

/**
 * This class renders circle by drawing ellipse stretched out on
 * the rectangle between given vertices.
 */
public final class CircleDrawing extends Drawing {
    public CircleDrawing() { super(); }

    @Override
    public String getName() { return "Circle"; }

    @Override
    public int getMaxVertices() {
        return 2;
    }

    @Override
    public boolean hitTest(int x, int y, DrawingArgs ctx) {
        boolean res = super.hitTest(x, y, ctx);
        // A hit on the parent's geometry, such as a vertex handle, wins before the outline test.
        if (res)
            return res;

        Vertex vertex1 = getVertex(0);
        Vertex vertex2 = getVertex(1);

        Plot model = ctx.model;
        int scale = ctx.scale.getSpacing();
        int offset = ctx.yOffset;

        int x1 = CoordinateMath.timeToPixel(model.getSeries(), scale, vertex1.getTime());
        int y1 = model.getScale().priceToPixel(vertex1.getPriceValue(), offset);
        int x2 = CoordinateMath.timeToPixel(model.getSeries(), scale, vertex2.getTime());
        int y2 = model.getScale().priceToPixel(vertex2.getPriceValue(), offset);

        // Radii are half the signed box sides, so the center is correct whichever corner the first
        // vertex is.
        int radiusX = (x2 - x1) / 2;
        int radiusY = (y2 - y1) / 2;
        int cx = x1 + radiusX;
        int cy = y1 + radiusY;

        // The point is scaled into unit-circle space, normalized onto the circle, then mapped back
        // to pixels. Each dx and dy afterwards is the offset from the point to that outline point.
        double dx = (double)(x - cx) / radiusX;
        double dy = (double)(y - cy) / radiusY;
        double norm = Math.sqrt(dx*dx + dy*dy);
        dx = dx/norm*radiusX + cx - x;
        dy = dy/norm*radiusY + cy - y;

        // Squared distance against 30 squared avoids a square root. With box (0,0)-(100,60) and
        // point (110,30): center (50,30), radii 50 and 30, projected point (100,30), dist 100 <
        // 900, so it is a hit.
        double dist = dx*dx + dy*dy;
        return dist < 30*30;
    }

    @Override
    protected void drawContent(DrawingArgs ctx) {
        Vertex vertex1 = getVertex(0);
        Vertex vertex2 = getVertex(1);

        // Nothing is drawn until both vertices are placed.
        if (vertex1 == null || vertex2 == null)
            return;

        Plot model = ctx.model;
        int scale = ctx.scale.getSpacing();
        int offset = ctx.yOffset;
        ChartRenderer chart = ctx.chart;

        int x1 = CoordinateMath.timeToPixel(model.getSeries(), scale, vertex1.getTime());
        int y1 = model.getScale().priceToPixel(vertex1.getPriceValue(), offset);
        int x2 = CoordinateMath.timeToPixel(model.getSeries(), scale, vertex2.getTime());
        int y2 = model.getScale().priceToPixel(vertex2.getPriceValue(), offset);

        chart.setColor(getColor());
        chart.drawEllipse(x1, y1, x2, y2, getStyle().getWidth());
    }
}
