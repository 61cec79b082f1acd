/*
 * Cache entry for the "OrderEditor" id around a new OrderOutcome, taken from the registry or
 * created and registered on first request. It overrides computeResponse so that updates produce
 * nothing, and exposes getRequest as OrderOutcome and copyResponse as OrderMessage.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.account.data.OrderOutcome;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class OrderEditorModel extends CacheEntry {

    private OrderEditorModel(String screenId) {
        super(screenId, new OrderOutcome());
    }

    public static OrderEditorModel obtain(RequestRegistry registry) {
        OrderEditorModel entry = (OrderEditorModel) registry.getRequest("OrderEditor");
        if (entry == null) {
            entry = new OrderEditorModel("OrderEditor");
            registry.register(entry);
        }
        return entry;
    }

    public final OrderOutcome notifyChange() {
        return (OrderOutcome) getRequest();
    }

    @Override
    protected final ChangeRequest computeResponse(UpdateResponse rsp) {
        return null;
    }

    public final OrderMessage needsNotify() {
        return (OrderMessage) copyResponse();
    }
}
