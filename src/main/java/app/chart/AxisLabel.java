/*
 * Read-only view of a label's text, x and y position, and width.
 */
package app.chart;

public interface AxisLabel {
    String getText();

    int getX();

    int getY();

    int getWidth();
}
