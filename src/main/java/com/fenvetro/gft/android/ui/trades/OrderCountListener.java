package com.fenvetro.gft.android.ui.trades;

/**
 * Receives the working order count; OrdersAdapter sends the active count on either tab.
 */
public interface OrderCountListener {
  /**
   * @param size number of working orders
   */
  public void onCountChanged(int size);
  
}
