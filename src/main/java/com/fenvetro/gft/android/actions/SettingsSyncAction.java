/*
 * Logs in again with an existing session. It keeps the session id, token and token timestamp from
 * an earlier login response and adds them to the request that AuthAction builds, with forced login
 * and an empty dummy password. sendRequest skips the service-manager connect and runs the
 * AuthRunnable at once, so it uses the application's current connection.
 */
package com.fenvetro.gft.android.actions;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.gft.android.DealBookApplication;

/**
 * Authorization action for synchronize settings
 */
public final class SettingsSyncAction extends AuthAction {
	
	/**
	 * Holds the response's session id, which is sent back as the request's session id.
	 */
	private final int version;
	private final String token;
	private final long timestamp;

    public SettingsSyncAction(DealBookApplication app, LoginResponse response) {
        super(app, response.getRequest().getLogin(), response.getRequest().getPassword(), null);
        this.version = response.getSessionId();
		this.token = response.getToken();
		this.timestamp = response.getTokenTimestamp();
	}

    @Override
	protected final void fillRequest(LoginRequest request) {
		super.fillRequest(request);
		
		request.setSessionId(version);
		request.setToken(token);
		request.setTokenTimestamp(timestamp);
		// Replaces the value AuthAction copied from the server field.
		request.setDummyPassword("");
		request.enableForceLogin();
	}

    @Override
    protected final void sendRequest(Runnable callback) {
        // Don't reconnect
        if (callback != null) callback.run();
    }


}
