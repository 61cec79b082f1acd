/*
 * Read-only access to a bar's open, high, low and close values as ints.
 */
package app.chart;

public interface Candle {
    int getOpen();

    int getHigh();

    int getLow();

    int getClose();
}
