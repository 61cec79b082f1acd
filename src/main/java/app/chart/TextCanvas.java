/*
 * Drawing surface used by ChartRenderer. Rectangle methods take two corners, and the renderer
 * issues its moveTo calls in opening and closing pairs.
 */
package app.chart;

public interface TextCanvas {
    void moveTo(int rx, int ry);

    void setColor(int rgb);

    void drawText(int x, int y, String text);

    int textWidth(String text);

    int textHeight(String text);

    void fillRect(int x0, int y0, int x1, int y1);

    void drawRect(int x0, int y0, int x1, int y1);

    void drawLine(int x0, int y0, int x1, int y1);

    void setLargeText(int large);

    void drawThickLine(int x0, int y0, int x1, int y1, int lineWidth);

    void fillTriangle(int xa, int ya, int xb, int yb, int xc, int yc);

    int getTextAscent();

    int getWidth();
}
