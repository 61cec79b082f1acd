/*
 * Cache entry for the "Login" id around a new LoginResponse; obtain fetches it from the registry
 * or creates and registers it when missing, and the accessors cast the base request to
 * LoginResponse and the base response to LoginRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class LoginModel extends CacheEntry {

    private LoginModel(String screenId) {
        super(screenId, new LoginResponse());
    }

    public static LoginModel obtain(RequestRegistry registry) {
        LoginModel entry = (LoginModel) registry.getRequest("Login");
        if (entry == null) {
            entry = new LoginModel("Login");
            registry.register(entry);
        }
        return entry;
    }

    public final LoginResponse notifyChange() {
        return (LoginResponse) getRequest();
    }

    public final LoginRequest getView() {
        return (LoginRequest) copyResponse();
    }
}
