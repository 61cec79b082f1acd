/*
 * Keeps one shared OrdersModel, obtained from the application's connection, and passes each of its
 * four Observer callbacks on to every registered listener. The constructor registers with the
 * model and release() removes the registration and drops all listeners, so release() has to be
 * called once the manager is no longer used. Order lists are read from the model's notifyChange()
 * result: getOrders() feeds getActiveOrders and getFilled() feeds getAllOrders. findOrder searches
 * those two lists in that order, and requestOrders hands the model's request object back to the
 * model through applyResponse.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrdersRequest;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrdersDataManager implements Observer {

    private OrdersModel dataProvider;
    /**
     * A CopyOnWriteArrayList lets a listener add or remove listeners from inside a callback,
     * because each loop below iterates over a snapshot of the list.
     */
    private Collection listeners = new CopyOnWriteArrayList();

    public OrdersDataManager(DealBookApplication application) {
        dataProvider = OrdersModel.obtain(application.getConnection());
        // From here on the model calls this instance until release() removes it.
        dataProvider.addObserver(this);
    }

    public final void release() {
        dataProvider.removeObserver(this);
        listeners.clear();
    }

    /**
     * Returns all active orders
     */
    public final MarshalList getActiveOrders() {
        return dataProvider.notifyChange().getOrders();
    }

    /**
     * Returns all orders
     */
    public final MarshalList getAllOrders() {
        return dataProvider.notifyChange().getFilled();
    }

    /**
     * Readiness is the model's isUpToDate flag, so lists read before it turns true may be stale or
     * empty.
     */
    public final boolean isReady() {
        return dataProvider.isUpToDate();
    }

    public final void addListener(Observer listener) {
        listeners.add(listener);
    }

    public final void removeListener(Observer listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onUpdated(CacheEntry task) {
        // The cast holds because addListener only accepts Observer instances, and every listener
        // receives the same CacheEntry.
        for (Object listener : listeners) {
            ((Observer)listener).onUpdated(task);
        }
    }

    @Override
    public final void onCreated(CacheEntry task) {
        for (Object listener : listeners) {
            ((Observer)listener).onCreated(task);
        }
    }

    @Override
    public final void onChanged(CacheEntry task) {
        for (Object listener : listeners) {
            ((Observer)listener).onChanged(task);
        }
    }

    /**
     * Linear scan that returns the first order with a matching id, or null when nothing matches,
     * including when the list is empty.
     */
    private static Order findOrderById(int orderId, MarshalList orders) {
        Order current, order = null;
        for (int i = 0; i < orders.size(); i++) {
            current = (Order) orders.get(i);
            if (current.getOrderId() == orderId) {
                order = current;
                break;
            }
        }
        return order;
    }

    /**
     * Find order in active or all
     */
    public final Order findOrder(int orderId) {
        Order order = findOrderById(orderId, getActiveOrders());
        // A null from the active list triggers a second scan of getAllOrders, so an id present in
        // both lists resolves to the active entry.
        return order == null ? findOrderById(orderId, getAllOrders()) : order;
    }

    /**
     * Takes the model's current request, calls setDummy on it and submits it back through
     * applyResponse.
     */
    public final void requestOrders() {
        OrdersRequest r = dataProvider.needsNotify();
        r.setDummy("a");
        dataProvider.applyResponse(r);
    }

    @Override
    public final void onCompleted(CacheEntry task) {
        for (Object listener : listeners) {
            ((Observer)listener).onCompleted(task);
        }
    }

}
