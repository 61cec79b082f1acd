/*
 * Supplies the "ChangePassword" cache entry through obtain, which registers a fresh one wrapping a
 * new ChangePasswordResponse only when the registry has nothing under that id. notifyChange casts
 * getRequest to ChangePasswordResponse and getView casts copyResponse to ChangePasswordRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.ChangePasswordRequest;
import com.fenvetro.account.data.ChangePasswordResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class ChangePasswordModel extends CacheEntry {

    private ChangePasswordModel(String screenId) {
        super(screenId, new ChangePasswordResponse());
    }

    public static ChangePasswordModel obtain(RequestRegistry registry) {
        ChangePasswordModel entry = (ChangePasswordModel) registry.getRequest("ChangePassword");

        if (entry == null) {
            entry = new ChangePasswordModel("ChangePassword");

            // Registering before returning lets a later lookup under the same id return this
            // entry.
            registry.register(entry);
        }

        return entry;
    }

    public final ChangePasswordResponse notifyChange() {
        return (ChangePasswordResponse) getRequest();
    }

    public final ChangePasswordRequest getView() {
        return (ChangePasswordRequest) copyResponse();
    }
}
