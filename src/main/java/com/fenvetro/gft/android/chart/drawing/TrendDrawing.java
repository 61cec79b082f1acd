/*
 * Two-point line drawing that can extend past its points to the left or right. drawContent draws
 * the plain segment unless a TrendSettings extend flag is set. In that case it converts both
 * vertices to pixels, solves the line equation at the x bounds from visibleLeftX and
 * visibleRightX, and clips y to the range 0 to args.yOffset.
 */
package com.fenvetro.gft.android.chart.drawing;

import app.chart.Plot;

import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.drawing.tools.Vertex;

public class TrendDrawing extends MultiSegmentDrawing {

    private TrendSettings settings = new TrendSettings(this);

    @Override
    public final int getMaxVertices() {
        return 2;
    }

    @Override
    public String getName() {
        return "Trend";
    }

    @Override
    public DrawingStyle getStyle() {
        return settings;
    }

    @Override
    protected void drawContent(DrawingArgs args) {
        Vertex p1 = getVertex(0), p2 = getVertex(1);
        if (p1 != null && p2 != null) {
            if (!settings.extendLeft && !settings.extendRight) {
                drawBetween(p1, p2, args);
            } else {
                Plot plot = args.model;
                int scale = args.scale.getSpacing();
                if (p1.getTime() > p2.getTime()) {//order points by time
                    Vertex temp = p1;
                    p1 = p2;
                    p2 = temp;
                }
                int x1 = CoordinateMath.timeToPixel(plot.getSeries(), scale, p1.getTime());
                int y1 = plot.getScale().priceToPixel(p1.getPriceValue(), args.yOffset);
                int x2 = CoordinateMath.timeToPixel(plot.getSeries(), scale, p2.getTime());
                int y2 = plot.getScale().priceToPixel(p2.getPriceValue(), args.yOffset);
                if (x1 == x2) {//vertical line, no slope to extend along
                    drawBetween(p1, p2, args);
                    return;
                }
                // Both extensions use integer pixel arithmetic with truncating division, so
                // computed endpoints can fall slightly off the exact line.
                int startX = visibleLeftX(args);
                int endX = visibleRightX(args);
                int endY = args.yOffset;
                int startY;
                // For example, from (100, 200) to (200, 300) with startX 0 and yOffset 500, startY
                // = (0 - 100) * 100 / 100 + 200 = 100, which is inside the range, so the line
                // starts at (0, 100).
                if(settings.extendLeft) {
                    startY = (startX - x1) * (y2 - y1) / (x2 - x1) + y1;
                    if(startY >= endY || startY <= 0) {//outside the vertical range, clip at top or bottom
                        if(y2 > y1) {
                            startY = 0;
                        } else {
                            startY = endY;
                        }
                        startX = (startY - y1) * (x2 - x1) / (y2 - y1) + x1;
                    }
                } else {
                    startX = x1;
                    startY = y1;
                }
                if(settings.extendRight) {
                    // The right end is solved from the possibly moved start point and p2, which
                    // lie on the same line. Continuing the example with endX 400, y = 400 * 200 /
                    // 200 + 100 = 500, which is not below yOffset, so endY stays 500 and endX =
                    // (500 - 100) * 200 / 200 = 400.
                    int y = (endX - startX) * (y2 - startY) / (x2 - startX) + startY;
                    if(y < endY && y > 0) {
                        endY = y;
                    } else {//outside the vertical range, clip at top or bottom
                        if(y2 <= startY) {
                            endY = 0;
                        }
                        endX = (endY - startY) * (x2 - startX) / (y2 - startY) + startX;
                    }
                } else {
                    endX = x2;
                    endY = y2;
                }
                drawSegment(startX, startY, endX, endY, args.chart);
            }
        }
    }

}
