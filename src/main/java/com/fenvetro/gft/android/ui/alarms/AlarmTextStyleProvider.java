/*
 * Chooses text appearances for a formatted alarm price. The PREC part gets the fractional style
 * and every other part gets the regular one, whatever the precision.
 */
package com.fenvetro.gft.android.ui.alarms;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PricePart;
import com.fenvetro.gft.android.quotedetails.StyleProvider;

final class AlarmTextStyleProvider implements StyleProvider {
    final AlarmViewHolder holder;

    AlarmTextStyleProvider(AlarmViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int styleFor(PricePart part, int precision) {
        return part.equals(PricePart.PREC) ? R.style.Orders_Values_Frac_TextAppearance
                : R.style.Orders_Values_TextAppearance;
    }
}
