/*
 * Cache observer that keeps an OrdersAdapter current: updates trigger a full rebuild of its items,
 * completion signals loading, and create/change events are ignored.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

final class OrdersChangeListener implements Observer {
  final OrdersAdapter adapter;

  OrdersChangeListener(OrdersAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onChanged(CacheEntry entry) {}

  @Override
  public final void onCreated(CacheEntry entry) {}

  @Override
  public final void onUpdated(CacheEntry entry) {
    adapter.rebuildItems();
  }

  @Override
  public final void onCompleted(CacheEntry entry) {
    adapter.notifyLoading();
  }

}
