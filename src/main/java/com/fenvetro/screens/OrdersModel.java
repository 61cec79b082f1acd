/*
 * Cache entry for the "Orders" id over a new OrderSummary: obtain looks it up in the registry and
 * only when nothing is found builds and registers one, and the two accessors cast getRequest to
 * OrderSummary and copyResponse to OrdersRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.OrdersRequest;
import com.fenvetro.account.data.OrderSummary;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class OrdersModel extends CacheEntry {

    private OrdersModel(String screenId) {
        super(screenId, new OrderSummary());
    }

    public static OrdersModel obtain(RequestRegistry registry) {
        OrdersModel entry = (OrdersModel) registry.getRequest("Orders");
        if (entry == null) {
            entry = new OrdersModel("Orders");
            registry.register(entry);
        }
        return entry;
    }

    public final OrderSummary notifyChange() {
        return (OrderSummary) getRequest();
    }

    public final OrdersRequest needsNotify() {
        return (OrdersRequest) copyResponse();
    }
}
