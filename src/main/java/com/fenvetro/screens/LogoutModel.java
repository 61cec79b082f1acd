/*
 * Cache entry for the "Logout" id that turns each update into a logout request echoing the
 * update's id and request version. pendingReset is raised when pollResponse hands out a request
 * and cleared when computeResponse builds one; while raised, an empty poll or an updateRequest
 * call goes on to needsNotify.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.account.data.LogoutResponse;
import com.fenvetro.gft.session.SessionFactory;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class LogoutModel extends CacheEntry {

    private SessionFactory sessionState;
    // set once a logout request has been handed out
    private boolean pendingReset = false;

    private LogoutModel(String screenId) {
        this(screenId, new LogoutResponse());
    }

    private LogoutModel(String screenId, UpdateResponse response) {
        super(screenId, response);
    }

    public static LogoutModel obtain(RequestRegistry registry) {
        LogoutModel entry = (LogoutModel) registry.getRequest("Logout");
        if (entry == null) {
            entry = new LogoutModel("Logout");
            registry.register(entry);
        }
        return entry;
    }

    private void needsNotify() {
        if (sessionState != null) {
        }
    }

    @Override
    public final synchronized ChangeRequest pollResponse() {
        // Synchronized so the poll and the flag change happen together under this entry's monitor.
        ChangeRequest rsp = super.pollResponse();
        if (rsp != null) {
            pendingReset = true;
        } else if (pendingReset) needsNotify();
        return rsp;
    }

    public final LogoutRequest notifyChange() {
        return (LogoutRequest) copyResponse();
    }

    @Override
    public final void updateRequest(UpdateResponse rsp) {
        super.updateRequest(rsp);
        if (pendingReset) needsNotify();
    }

    @Override
    public final ChangeRequest computeResponse(UpdateResponse rsp) {
        // Clearing here means a request must be polled out again before empty polls or updates
        // reach needsNotify.
        pendingReset = false;
        // Fields are set on what copyOnWrite returns, never on LogoutRequest.INSTANCE directly.
        ChangeRequest out = (ChangeRequest) LogoutRequest.INSTANCE.copyOnWrite();
        out.setId(rsp.getResponse().getId());
        out.setRequestVersion(rsp.getResponse().getRequestVersion());
        return out;
    }
}
