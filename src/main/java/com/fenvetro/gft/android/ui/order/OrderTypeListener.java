/*
 * Callback that receives the new order type after each spinner selection.
 */
package com.fenvetro.gft.android.ui.order;

public interface OrderTypeListener {

    void onOrderTypeChanged(OrderType type);
}
