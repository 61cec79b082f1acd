/*
 * Supplies text styles to the attached limit and stop price formatters of a position row.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PricePart;
import com.fenvetro.gft.android.quotedetails.StyleProvider;

final class AttachedStyleProvider implements StyleProvider
{

    final PositionView positionView;

    AttachedStyleProvider(PositionView positionview)
    {
        positionView = positionview;
    }

    @Override
    public final int styleFor(PricePart pricepart, int i)
    {
        // The PREC part of a price gets the fractional appearance, and every other part gets the
        // normal one, whatever the int argument.
        return pricepart.equals(PricePart.PREC) ? R.style.Attached_Orders_Values_Frac_TextAppearance : R.style.Attached_Orders_Values_TextAppearance;
    }
}
