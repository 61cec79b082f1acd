/*
 * Tab choice remembered by OrdersFragment across pause and resume.
 */
package com.fenvetro.gft.android.ui.trades.orders;

public enum OrdersTab {
  WORKING_ORDERS, FILLED_ORDERS
}
