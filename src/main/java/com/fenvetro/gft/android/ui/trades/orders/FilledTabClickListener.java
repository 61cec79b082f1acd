/*
 * Click handler for the filled-orders tab button, switching the given OrdersFragment to that tab.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.view.View;

final class FilledTabClickListener implements View.OnClickListener {
  final OrdersFragment fragment;

  FilledTabClickListener(OrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.selectFilledTab();
  }
}
