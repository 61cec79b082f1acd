/*
 * Which order list an adapter shows: working (active) orders or all orders including filled.
 */
package com.fenvetro.gft.android.ui.trades.orders;

public enum OrderListType {
    WORKING,
    FILLED;
}
