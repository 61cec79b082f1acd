/*
 * Splits a price's formatted text into a prefix, up to two highlighted digits and a suffix. Each
 * setValue overload stores one unscaled value, zeroes the other, records the scale and recomputes
 * the three strings, so the getters reflect the last call.
 */
package com.fenvetro.format;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;

public final class PriceSplitter {

    private String prefix;
    private String digits;
    private String suffix;

    private int intValue;
    private long longValue;
    private int scale;

    /**
     * Starting at zero with scale 0 keeps the getters from returning null.
     */
    public PriceSplitter() {
        setValue(0, 0);
    }

    // Splits the formatted value into a prefix, the two highlighted digits
    // ending at the scale position, and the remaining suffix.
    private void split() {
        String s = Decimal.format(intValue);

        if (!CompactNumber.isZero(longValue))
            s = CompactNumber.format(longValue);

        int dotIdx = s.indexOf('.');
        if (dotIdx < 0)
            dotIdx = s.length();

        // Non-negative scales get one extra step over the decimal point; e.g. text "1.2345" with
        // scale 2 gives pos 4, prefix "1.", digits "23", suffix "45".
        int pos = dotIdx + scale;
        if (scale >= 0)
            pos += 1;
        pos = Math.max(0, pos);

        pos = Math.min(pos, s.length());


        int digitsStartPos = Math.max(pos - 2, 0);

        prefix = s.substring(0, digitsStartPos);
        digits = s.substring(digitsStartPos, pos);

        // the decimal point does not count as a highlighted digit
        if (digits.indexOf('.') >= 0) {
            // E.g. "12.5" at scale 0 first yields digits "2.", which widens to "12." with an empty
            // prefix and suffix "5".
            digitsStartPos = Math.max(0, digitsStartPos - 1);
            digits = s.substring(digitsStartPos, pos);
            prefix = s.substring(0, digitsStartPos);
        }

        suffix = s.substring(pos);
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setValue(final int unscaledValue, final int scale) {
        this.longValue = 0;
        this.intValue = unscaledValue;
        this.scale = scale;
        split();
    }

    public final void setValue(final long unscaledValue, final int scale) {
        this.intValue = 0;
        this.longValue = unscaledValue;
        this.scale = scale;
        split();
    }

    public final String getDigits() {
        return digits;
    }

    public final String getSuffix() {
        return suffix;
    }
}
