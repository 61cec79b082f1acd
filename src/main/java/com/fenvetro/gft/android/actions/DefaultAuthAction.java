package com.fenvetro.gft.android.actions;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.gft.android.DealBookApplication;

/**
 * Default action to authorize user in the main chain of the application.
 */
public final class DefaultAuthAction extends AuthAction {

    /**
     * Passes a null ServerInfo, so execute skips the start message and connect receives null.
     */
    public DefaultAuthAction(DealBookApplication app, LoginResponse response) {
        super(app, response.getRequest().getLogin(), response.getRequest().getPassword(), null);
    }
    
    @Override
    protected final void fillRequest(LoginRequest request) {
		super.fillRequest(request);
		request.enableForceLogin();
	}
}
