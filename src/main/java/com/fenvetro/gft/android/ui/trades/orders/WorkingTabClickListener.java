/*
 * Click handler for the working-orders tab button, switching the given OrdersFragment to that tab.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.view.View;

final class WorkingTabClickListener implements View.OnClickListener {
  final OrdersFragment fragment;

  WorkingTabClickListener(OrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.selectWorkingTab();
  }
}
