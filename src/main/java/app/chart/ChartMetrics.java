package app.chart;

/**
 * Integer values that PlotArea passes to the renderer as setColor arguments.
 */
public interface ChartMetrics {
    int getTop();

    int getBottom();

    int getLeft();

    int getRight();

    int getHeight();
}
