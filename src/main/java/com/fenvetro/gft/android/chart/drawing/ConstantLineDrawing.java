package com.fenvetro.gft.android.chart.drawing;

import android.content.SharedPreferences;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;

import app.chart.Plot;

/**
 * This class implements vertical and horizontal straight lines (or both of them
 * crossing), that pass through their only vertex. It defines only basic
 * styling properties, that are inherited from DrawingStyle class.
 */
public final class ConstantLineDrawing extends MultiSegmentDrawing {
    private LineOrientation orientation;
    private DrawingArgs context; 
    
    public ConstantLineDrawing() {
        super();
    }
    
    @Override
    public String getName() {
        return "Constant";
    }

    @Override
    public void saveToPreferences(SharedPreferences.Editor dest, String prefix) {
        super.saveToPreferences(dest, prefix);
        // The orientation must be set through setOrientation or loading before saving; its enum
        // name is what gets stored.
        dest.putString(prefix + ".constantlinetype", orientation.name());        
    }

    @Override
    public void loadFromPreferences(SharedPreferences src, String prefix) {
        super.loadFromPreferences(src, prefix);
        // A missing key falls back to HORIZONTAL.
        orientation = LineOrientation.valueOf(
            src.getString(
                prefix + ".constantlinetype", LineOrientation.HORIZONTAL.name()));
    }
    
    public void setOrientation(LineOrientation orient) {
        orientation = orient;
    }

    /**
     * This method verifies whether user intended to select given drawing
     * by checking if passed pixel coordinates are near its lines.
     * 
     * @param x the X-pixel coordinate
     * @param y the Y-pixel coordinate
     * @see #indexAtPoint
     */
    @Override
    public boolean hitTest(int x, int y, DrawingArgs ctx) {
        // && binds tighter than ||, so this reads: (HORIZONTAL or CROSS, and y within 30 px of the
        // vertex price) or (VERTICAL or CROSS, and x within 30 px of the vertex time). The base
        // hit test is not consulted.
        return (orientation == LineOrientation.HORIZONTAL ||
                orientation == LineOrientation.CROSS) &&
                Math.abs(ctx.model.getScale().priceToPixel(getVertex(0).getPriceValue(), ctx.yOffset) - y) < 30 ||
               (orientation == LineOrientation.VERTICAL ||
                orientation == LineOrientation.CROSS) &&
                Math.abs(CoordinateMath.timeToPixel(ctx.model.getSeries(), ctx.scale.getSpacing(),
                                                    getVertex(0).getTime()) - x) < 30;
    }
    
    @Override
    public int indexAtPoint(int x, int y, DrawingArgs ctx) {
        // Any hit maps to vertex 0, the only vertex.
        return hitTest(x, y, ctx) ? 0 : -1;
    }
    
    @Override
    protected void drawContent(DrawingArgs ctx) {
        context = ctx;
        Vertex v1 = (Vertex) getVertices().get(0);
        
        Plot model = ctx.model;
        ChartRenderer chart = ctx.chart;
        int scale = ctx.scale.getSpacing();
        int y = model.getScale().priceToPixel(v1.getPriceValue(), ctx.yOffset);
        int x = CoordinateMath.timeToPixel(model.getSeries(), scale, v1.getTime());
        chart.setColor(getColor());
        
        // CROSS passes both checks and gets both lines; HORIZONTAL and VERTICAL each get one.
        if (orientation != LineOrientation.VERTICAL)
            chart.drawThickHLine(visibleLeftX(ctx), y, getStyle().getWidth());
        if (orientation != LineOrientation.HORIZONTAL)
            chart.drawVerticalLine(x, getStyle().getWidth());
    }

    @Override
    public int getMaxVertices() {
        return 1;
    }
}
