/*
 * Order list view that holds one OrdersAdapter per tab, creating each on first use and keeping
 * both afterwards. setTab stops observing with the old adapter, installs the new one with the
 * caller's loading callbacks, then observes and reloads it. Window attach and detach turn
 * observation on and off for the current adapter. Selecting a row builds an OrderListAction for
 * that order and runs it.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.trade.OrderListAction;
import com.fenvetro.gft.android.ui.generic.LoadingCallbacks;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class OrdersListView extends GenericListView {
  private OrdersAdapter workingAdapter;
  private OrdersAdapter filledAdapter;
  
  private OrderListType type = OrderListType.WORKING;

  public OrdersListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.type = OrderListType.WORKING;
  }
  
  private OrdersAdapter currentAdapter() {
    // A null type is treated as the working tab.
    if (type == null || type.equals(OrderListType.WORKING)) {
      if (workingAdapter == null) {
        workingAdapter = new OrdersAdapter(getContext(), OrderListType.WORKING);
      }
      return workingAdapter;
    } else {
      if (filledAdapter == null) {
        filledAdapter = new OrdersAdapter(getContext(), OrderListType.FILLED);
      }
      return filledAdapter;
    }
  }

  @Override
  protected final GenericListAdapter createAdapter() {
    return currentAdapter();
  }

  public final void setTab(OrderListType type, LoadingCallbacks listener) {
    // Must run before type changes, so it stops the adapter that was observing.
    currentAdapter().setObserving(false);
    this.type = type;
    OrdersAdapter adapter = currentAdapter();
    setAdapter(adapter);
    adapter.setListener(listener);
    adapter.setObserving(true);
    adapter.reload();
  }
  
  @Override
  protected final String getHeaderName() {
    return "orders_header";
  }
  
  @Override
  protected final void setHeader(Object item) {
    Order order = (Order)item;
    // The view's context must be a DealBookActivity, or this cast throws.
    OrderListAction action = new OrderListAction(order, type.equals(OrderListType.WORKING),
        (DealBookActivity)getContext());
    action.execute(null);
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    currentAdapter().setObserving(true);
    currentAdapter().reload();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    currentAdapter().setObserving(false);
  }
}
