/*
 * Abstract base for a chart drawing. It holds up to getMaxVertices() vertices stored in time and
 * price units, a DrawingStyle, and selection state. Each draw and hit test converts vertices to
 * pixels again, using CoordinateMath.timeToPixel with the plot area's spacing and the plot scale's
 * priceToPixel with the yOffset from DrawingArgs. Subclasses paint their shape in drawContent. The
 * base class then overlays a bullet bitmap on every vertex while the drawing is selected.
 */
package com.fenvetro.gft.android.drawing.tools;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import app.chart.Plot;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Drawing {
    /**
     * Decoded on the first draw call, because that is where Resources first become available
     * through DrawingArgs.
     */
    protected Bitmap bullet;
    protected int defaultSize = 20;
    private boolean selected;
    private List vertices = new ArrayList(10);
    private DrawingStyle style = new DrawingStyle();
    /**
     * A value of -1 means no vertex is selected. addVertex points it at the newest vertex, and
     * deselecting resets it.
     */
    private int selectedIndex = -1;

    // True when the point lies inside the segment's bounding box and closer than 30 px to its line
    protected static boolean isNearLine(int x, int y, DrawingArgs drawingArgs, Vertex from, Vertex to) {
        boolean near = true;
        Plot model = drawingArgs.model;
        int spacing = drawingArgs.scale.getSpacing();
        int x1 = CoordinateMath.timeToPixel(model.getSeries(), spacing, from.getTime());
        int y1 = model.getScale().priceToPixel(from.getPriceValue(), drawingArgs.yOffset);
        int x2 = CoordinateMath.timeToPixel(model.getSeries(), spacing, to.getTime());
        int y2 = model.getScale().priceToPixel(to.getPriceValue(), drawingArgs.yOffset);
        // The two sum tests hold only when the point lies between the endpoints on each axis. The
        // last test is the perpendicular distance: the cross product divided by the segment
        // length. Coinciding endpoints return false. Example: segment (0,0) to (100,100) and point
        // (50,60) give |5000 - 6000| / 141.4 ≈ 7.1, which counts as near.
        if((x1 != x2 || y1 != y2) && Math.abs(x - x1) + Math.abs(x - x2) <= Math.abs(x2 - x1) && Math.abs(y - y1) + Math.abs(y - y2) <= Math.abs(y2 - y1) && (Math.abs(x * ((double)(y2 - y1)) - ((double)y) * ((double)(x2 - x1)) + ((double)y1) * ((double)(x2 - x1)) - ((double)x1) * ((double)(y2 - y1))) / Math.sqrt((((double)(x2 - x1)) * ((double)(x2 - x1))) + (((double)(y2 - y1)) * ((double)(y2 - y1)))) < 30)) {
            return near;
        }

        near = false;
        return near;
    }

    /**
     * An index past the last vertex gives null instead of throwing.
     */
    public final Vertex getVertex(int index) {
        Vertex vertex;
        if(index > this.vertices.size() - 1) {
            vertex = null;
        }
        else {
            vertex = (Vertex) this.vertices.get(index);
        }

        return vertex;
    }

    /**
     * The stroke width always comes from the style. The dashed flag selects drawDashedLine instead
     * of drawThickLine.
     */
    protected final void drawSegment(int x0, int y0, int x1, int y1, int lineColor, ChartRenderer chartRenderer, boolean dashed) {
        chartRenderer.setColor(lineColor);
        if(!dashed) {
            chartRenderer.drawThickLine(x0, y0, x1, y1, this.getStyle().getWidth());
        }
        else {
            chartRenderer.drawDashedLine(x0, y0, x1, y1, this.getStyle().getWidth());
        }
    }

    /**
     * Uses getColor, so a selected drawing is stroked in the highlight color, and the line is
     * always solid.
     */
    protected final void drawSegment(int x1, int y1, int x2, int y2, ChartRenderer chartRenderer) {
        this.drawSegment(x1, y1, x2, y2, this.getColor(), chartRenderer, false);
    }

    /**
     * Keys are built from the given prefix. Example: prefix "chart.drawing.0.2" writes
     * "chart.drawing.0.2.settings.width", "chart.drawing.0.2.vertex.count" and
     * "chart.drawing.0.2.vertex1.time". Vertices are written in list order so loading restores the
     * same order.
     */
    public void saveToPreferences(SharedPreferences.Editor e, String name) {
        this.getStyle().saveToPreferences(e, name + ".settings");
        e.putInt(name + ".vertex.count", this.vertices.size());
        int count = 0;
        Iterator iter = this.vertices.iterator();
        while(iter.hasNext()) {
            Object vertex = iter.next();
            String vertexName = name + ".vertex" + count;
            e.putInt(vertexName + ".price", ((Vertex)vertex).getPrice());
            e.putInt(vertexName + ".time", ((Vertex)vertex).getTime());
            ++count;
        }
    }

    /**
     * Vertices are appended through addVertex, so existing vertices are kept and any beyond
     * getMaxVertices are dropped. Missing price or time keys default to 1. Afterwards
     * selectedIndex points at the last loaded vertex.
     */
    public void loadFromPreferences(SharedPreferences p, String name) {
        this.getStyle().loadFromPreferences(p, name + ".settings");
        int count = p.getInt(name + ".vertex.count", 0);
        int i = 0;
        while(i < count) {
            String vertexName = name + ".vertex" + i;
            this.addVertex(new Vertex(p.getInt(vertexName + ".price", 1), p.getInt(vertexName + ".time", 1)));
            ++i;
        }
    }

    /**
     * Empty hook. DrawingController calls it with the chart view after a vertex drag ends.
     */
    public void attachView(View view) {
    }

    /**
     * Painting order is shape first, then bullets, so the vertex markers stay on top of the lines.
     */
    public final void draw(DrawingArgs drawingArgs) {
        if(this.bullet == null) {
            this.bullet = BitmapFactory.decodeResource(drawingArgs.resources, R.drawable.drawing_bullet);
        }

        this.drawContent(drawingArgs);
        if(this.selected) {
            Iterator iterator = this.vertices.iterator();
            while(iterator.hasNext()) {
                Object vertex = iterator.next();
                if(vertex == null) {
                    continue;
                }

                int x = CoordinateMath.timeToPixel(drawingArgs.model.getSeries(), drawingArgs.scale.getSpacing(), ((Vertex)vertex).getTime());
                int y = drawingArgs.model.getScale().priceToPixel(((Vertex)vertex).getPriceValue(), drawingArgs.yOffset);
                // Each bullet is centred on the vertex pixel by offsetting it by half the bitmap's
                // height and width.
                int vertexSizeValue = this.bullet.getHeight() / 2;
                int vertexRadius = this.bullet.getWidth() / 2;
                drawingArgs.chart.drawBitmap(this.bullet, new Rect(x - vertexRadius, y - vertexSizeValue, x + vertexRadius, y + vertexSizeValue));
            }
        }
    }

    protected abstract void drawContent(DrawingArgs arg1);

    /**
     * Ignored once the drawing is full. Selecting the new vertex lets the following ACTION_MOVE
     * events in DrawingController drag it straight away.
     */
    public void addVertex(Vertex vertex) {
        if(this.vertices.size() < this.getMaxVertices()) {
            this.vertices.add(vertex);
            this.selectedIndex = this.getVertexCount() - 1;
        }
    }

    /**
     * Converts both vertices to pixels the same way draw does, then strokes the segment between
     * them.
     */
    protected final void drawBetween(Vertex vertex0, Vertex vertex1, int color, boolean isDot, DrawingArgs drawingArgs) {
        Plot model = drawingArgs.model;
        ChartRenderer chart = drawingArgs.chart;
        int candlesSpacingValue = drawingArgs.scale.getSpacing();
        int x1 = CoordinateMath.timeToPixel(model.getSeries(), candlesSpacingValue, vertex0.getTime());
        int x2 = CoordinateMath.timeToPixel(model.getSeries(), candlesSpacingValue, vertex1.getTime());
        int y1 = model.getScale().priceToPixel(vertex0.getPriceValue(), drawingArgs.yOffset);
        int y2 = model.getScale().priceToPixel(vertex1.getPriceValue(), drawingArgs.yOffset);
        this.drawSegment(x1, y1, x2, y2, color, chart, isDot);
    }

    protected final void drawBetween(Vertex vertex0, Vertex vertex1, DrawingArgs drawingArgs) {
        this.drawBetween(vertex0, vertex1, this.getColor(), false, drawingArgs);
    }

    public abstract int getMaxVertices();

    /**
     * Clearing the selection also clears selectedIndex, so DrawingController.moveSelectedVertex
     * stops moving any vertex.
     */
    public final void setSelected(boolean selection) {
        this.selected = selection;
        if(!this.selected) {
            this.selectedIndex = -1;
        }
    }

    public abstract String getName();

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * The default test succeeds only near a vertex. This method is public and not final, so
     * subclasses can widen it, for example with isNearLine.
     */
    public boolean hitTest(int x, int y, DrawingArgs drawingArgs) {
        boolean result = this.indexAtPoint(x, y, drawingArgs) >= 0;
        return result;
    }

    public final int getVertexCount() {
        return this.vertices.size();
    }

    /**
     * Returns the first vertex whose pixel position is within 29 px of the touch on both axes, or
     * -1 if none is. Example: a vertex at (100,200) and a touch at (120,225) differ by 20 and 25,
     * so that vertex matches.
     */
    public int indexAtPoint(int x, int y, DrawingArgs drawingArgs) {
        int index = -1;
        int i = 0;
        while(i < this.vertices.size()) {
            Vertex vertex = (Vertex) this.vertices.get(i);
            int vertexX = CoordinateMath.timeToPixel(drawingArgs.model.getSeries(), drawingArgs.scale.getSpacing(), vertex.getTime());
            int vertexY = drawingArgs.model.getScale().priceToPixel(vertex.getPriceValue(), drawingArgs.yOffset);
            if(Math.abs(vertexX - x) < 30 && Math.abs(vertexY - y) < 30) {
                index = i;
                break;
            }
            else {
                ++i;
            }
        }

        return index;
    }

    /**
     * Returns the live list, so callers that change it change the drawing.
     */
    protected final List getVertices() {
        return this.vertices;
    }

    public final boolean isFull() {
        boolean full = this.getMaxVertices() - this.getVertexCount() == 0;
        return full;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * A selected drawing always paints in one fixed highlight color instead of its style color.
     */
    protected final int getColor() {
        int color = this.selected ? -24416 : this.getStyle().getColor();
        return color;
    }

    public DrawingStyle getStyle() {
        return this.style;
    }

    public Drawing() {
    }
}
