/*
 * Cache entry for the "Accounts" screen id: obtain returns whatever the registry holds under that
 * id, or builds one and registers it. notifyChange and getView cast the base class's request and
 * response to AccountSubscriptions and AccountsRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.AccountSubscriptions;
import com.fenvetro.account.data.AccountsRequest;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class AccountsModel extends CacheEntry {

    private AccountsModel(String screenId) {
        super(screenId, new AccountSubscriptions());
    }

    public static AccountsModel obtain(RequestRegistry registry) {
        // A different entry type under this id would throw ClassCastException here.
        AccountsModel entry = (AccountsModel) registry.getRequest("Accounts");
        if (entry == null) {
            entry = new AccountsModel("Accounts");
            registry.register(entry);
        }
        return entry;
    }

    public final AccountSubscriptions notifyChange() {
        return (AccountSubscriptions) getRequest();
    }

    public final AccountsRequest getView() {
        return (AccountsRequest) copyResponse();
    }
}
