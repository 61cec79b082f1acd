/*
 * Converts between chart time values and horizontal pixels, where every record takes
 * candlesSpacing pixels. Times past the last record are extrapolated using the gap between the
 * last two records.
 */
package com.fenvetro.gft.android.drawing.tools;

import app.chart.ChartData;

public final class CoordinateMath {
    public CoordinateMath() {
        super();
    }

    /**
     * Returns 0 when the series has fewer than two records. Otherwise it returns the index of the
     * first record whose time is not before the given time. Example: times 100, 110, 120 with
     * spacing 10: time 105 gives index 1 and pixel 10, and time 135 gives 2 + 15 / 10 = 3, so
     * pixel 30.
     */
    public static int timeToPixel(ChartData ss, int candlesSpacing, int time) {
        int resultPosition = 0;
        int lastRecord = ss.getCount();

        if(lastRecord > 1) {
            int lastTime = ss.getTime(lastRecord - 1);
            if(time > lastTime) {
                // past the last record: extrapolate with the last record step
                resultPosition = lastRecord - 1 + (time - lastTime) / (lastTime - ss.getTime(lastRecord - 2));
            }
            else {
                // binary search for the record index of the time
                int from = -1;
                while(lastRecord - from > 1) {
                    int checkIndex = (from + lastRecord) / 2;
                    if(time > ss.getTime(checkIndex)) {
                        from = checkIndex;
                    }
                    else {
                        lastRecord = checkIndex;
                    }
                }
                // the first record not before the time
                resultPosition = lastRecord;
            }
        }

        return resultPosition * candlesSpacing;
    }

    /**
     * Integer division truncates toward zero, so pixels from -(spacing-1) to spacing-1 all map to
     * index 0. Example: times 100, 110, 120, spacing 10, pixel 45 gives index 4 and 120 + (4 - 2)
     * * 10 = 140.
     */
    public static int pixelToTime(ChartData series, int spacing, int pixel) {
        int idx = pixel / spacing;

        int result;
        if(idx < 0) {
            result = series.getTime(0);
        }
        else {
            int lastIndex = series.getCount();
            if(idx >= lastIndex) {
                if(lastIndex >= 2) {
                    int dateStep = series.getTime(lastIndex - 1) - series.getTime(lastIndex - 2);
                    result = series.getTime(lastIndex - 1) + (idx - (lastIndex - 1)) * dateStep;
                }
                else {
                    result = 0;
                }
            }
            else {
                result = series.getTime(idx);
            }
        }

        return result;
    }
}
