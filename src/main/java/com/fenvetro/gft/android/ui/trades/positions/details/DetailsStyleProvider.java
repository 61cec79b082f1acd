/*
 * Supplies text styles to the price fields of the position details screen, splitting price parts
 * the same way as the row provider but with the details styles.
 */
package com.fenvetro.gft.android.ui.trades.positions.details;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PricePart;
import com.fenvetro.gft.android.quotedetails.StyleProvider;

final class DetailsStyleProvider implements StyleProvider
{

    final PositionDetailsView detailsView;

    DetailsStyleProvider(PositionDetailsView positiondetailsview)
    {
        detailsView = positiondetailsview;
    }

    @Override
    public final int styleFor(PricePart pricepart, int i)
    {
        // PREC gets the fractional appearance and all other parts the normal one; the int argument
        // does not change the result.
        return pricepart.equals(PricePart.PREC) ? R.style.Orders_Values_Frac_TextAppearance : R.style.Orders_Values_TextAppearance;
    }
}
