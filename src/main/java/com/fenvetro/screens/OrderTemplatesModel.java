/*
 * Cache entry for the "OrderTemplates" id, wrapping a new OrderParams. obtain returns the entry
 * already registered under that id or creates and registers one; notifyChange exposes getRequest
 * as OrderParams and needsNotify exposes copyResponse as GridOrderRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.GridOrderRequest;
import com.fenvetro.account.data.OrderParams;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class OrderTemplatesModel extends CacheEntry {

    private OrderTemplatesModel(String screenId) {
        super(screenId, new OrderParams());
    }

    public static OrderTemplatesModel obtain(RequestRegistry registry) {
        OrderTemplatesModel entry = (OrderTemplatesModel) registry.getRequest("OrderTemplates");
        if (entry == null) {
            entry = new OrderTemplatesModel("OrderTemplates");
            registry.register(entry);
        }
        return entry;
    }

    public final OrderParams notifyChange() {
        return (OrderParams) getRequest();
    }

    public final GridOrderRequest needsNotify() {
        return (GridOrderRequest) copyResponse();
    }
}
