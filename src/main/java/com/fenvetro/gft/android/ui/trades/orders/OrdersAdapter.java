/*
 * List adapter for one order tab, built on GenericListAdapter. It reads orders from the app's
 * OrdersDataManager and groups them by account into a sectioned model, with OrdersHeaderHolder for
 * account headers and OrderItemHolder for rows. reload asks the manager for orders and rebuilds at
 * once if data is ready. While observing, OrdersChangeListener rebuilds on every cache update.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.InstrumentIdComparator;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.HeaderBinder;
import com.fenvetro.gft.android.ui.generic.list.sections.MapSectionIndex;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.trades.OrderCountListener;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.Observer;

import java.util.HashMap;
import java.util.Map;

public final class OrdersAdapter extends GenericListAdapter {
  private OrdersDataManager data;
  private OrderListType type;
  /**
   * One instance for the adapter's lifetime, so setObserving(false) removes exactly what
   * setObserving(true) added.
   */
  private Observer observer = new OrdersChangeListener(this);
  private OrderCountListener countListener;

  public OrdersAdapter(Context context, OrderListType type) {
    super(context, R.layout.order_list_item);
    this.type = type;
    this.data = getApp().getOrderManager();
  }
  
  /**
   * Call order count changed for label
   */
  final void rebuildItems() {
    if (countListener != null) {
      // The count listener always gets the active order count, whichever tab this adapter shows.
      int size = data.getActiveOrders().size();
      data.getAllOrders().size();
      countListener.onCountChanged(size);
    }
    // returns actual data from cache
    OrdersDataManager manager = this.data;
    MarshalList<Order> marshal = type.equals(OrderListType.WORKING)? manager.getActiveOrders():manager.getAllOrders();
    // group by account first
    Map<AccountState, MarshalList<Order>> group = new HashMap<AccountState, MarshalList<Order>>();
    for (Order order:marshal) {
      AccountState account = order.getAccount();
      MarshalList<Order> grouped = group.get(account);
      if (grouped == null) {
        grouped = new MarshalList<Order>(10);
        group.put(account, grouped);
      }
      grouped.add(order);
    }
    // pass created collection into section index
    SectionedList list = new MapSectionIndex(group, InstrumentIdComparator.INSTANCE);
    // set sections
    setModel(list);
    notifyLoaded();
    // A non-empty model calls notifyError and an empty one notifyRetry; OrdersFragment's onError
    // shows the list and its onRetry shows the empty text.
    if (list.getItems().size() > 0) {
      notifyError();
    } else {
      notifyRetry();
    }
  }
  
  public final void setCountListener(OrderCountListener countListener) {
    this.countListener = countListener;
  }
  
  @Override
  protected final int getHeaderViewId() {
    return R.id.orders_header;
  }
  
  @Override
  protected final HeaderBinder createHeaderHolder(View header) {
    return new OrdersHeaderHolder(getContext(), header);
  }

  @Override
  protected final ItemBinder createHolder(View item) {
    return new OrderItemHolder(getContext(), item, type.equals(OrderListType.WORKING));
  }

  public final void reload() {
    data.requestOrders();
    // When data is not ready yet, the rebuild comes later through the observer's onUpdated
    // callback.
    if (data.isReady()) {
      rebuildItems();
    }
  }
  
  public final void setObserving(boolean observe) {
    if (observe) {
      data.addListener(observer);
    } else {
      data.removeListener(observer);
    }
  }
  
}
