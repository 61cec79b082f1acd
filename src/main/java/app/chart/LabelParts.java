/*
 * Splits a formatted number into a main part, which ends a set number of decimals after the '.',
 * and a suffix holding the remaining characters. The last two characters of the main part are kept
 * as a separate tail, so head + tail always equals the main part.
 */
package app.chart;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;

public final class LabelParts {
    private int value;
    private int decimals;
    private String head;
    private String tail;
    private String suffix;
    private long cacheKey = 0L;

    public LabelParts(int priceValue, int digits) {
        super();
        this.value = priceValue;
        this.decimals = digits;
        String s = Decimal.format(this.value);
        if (!CompactNumber.isZero(this.cacheKey)) {
            s = CompactNumber.format(this.cacheKey);
        }

        // Position of '.' (char 46). When there is none, the cut is counted from the end of the
        // string.
        digits = s.indexOf(46);
        // Example: for s = "1.23456" with 3 decimals, end = 1 + 3 + 1 = 5. That gives head "1.2",
        // tail "34" and suffix "56", so the main part is "1.234".
        int end = (digits < 0 ? s.length() : digits) + this.decimals;
        char lowerBound = 0;
        if (this.decimals >= 0) {
            end += 1;
        }

        // Clamps end into the range 0 to s.length(). A negative decimal count can push end below
        // the point or below 0.
        end = Math.min(Math.max(lowerBound, end), s.length());
        digits = Math.max(end - 2, 0);
        this.head = s.substring(0, digits);
        this.tail = s.substring(digits, end);
        // If the tail would contain the point, the cut moves one place left so the tail still
        // holds two digits. Example: s = "12.5" with 1 decimal gives tail ".5", which becomes
        // "2.5" with head "1".
        if (this.tail.indexOf(46) >= 0) {
            --digits;
            digits = Math.max(0, digits);
            this.tail = s.substring(digits, end);
            this.head = s.substring(0, digits);
        }

        this.suffix = s.substring(end);
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final String getMain() {
        return this.head + this.tail;
    }
}
