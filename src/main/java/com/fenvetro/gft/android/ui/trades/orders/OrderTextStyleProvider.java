/*
 * Picks the text appearance for each part of an order price: the PREC part gets the fractional
 * style and every other part the standard value style.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PricePart;
import com.fenvetro.gft.android.quotedetails.StyleProvider;

final class OrderTextStyleProvider implements StyleProvider {
  final OrderItemHolder holder;

  OrderTextStyleProvider(OrderItemHolder holder) {
    this.holder = holder;
  }

  @Override
  public final int styleFor(PricePart part, int flags) {
    // The flags argument plays no part in the choice.
    return part.equals(PricePart.PREC) ? R.style.Orders_Values_Frac_TextAppearance : R.style.Orders_Values_TextAppearance ;
  }

}
