/*
 * Source of the five colors that PlotArea passes through to the renderer.
 */
package app.chart;

public interface ChartMetrics {
    int getRisingColor();

    int getFallingColor();

    int getGridColor();

    int getLabelBackgroundColor();

    int getAxisTextColor();
}
