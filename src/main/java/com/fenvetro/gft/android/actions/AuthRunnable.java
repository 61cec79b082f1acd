/*
 * Continuation passed to AuthAction.sendRequest. It has the owning action fill the login model's
 * request and applies it. It then runs the caller's callback only when a callback was given and
 * the model reports itself up to date.
 */
package com.fenvetro.gft.android.actions;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.screens.LoginModel;

/**
 * Authorization runnable
 */
final class AuthRunnable implements Runnable {
    final AuthAction action;
	final Runnable callback;

    AuthRunnable(AuthAction authAction, Runnable callback) {
        this.action = authAction;
        this.callback = callback;
    }

	@Override
    public final void run() {
        LoginModel loginModel = LoginModel.obtain(action.application.getConnection());
        LoginRequest loginRequest = loginModel.getView();

        action.fillRequest(loginRequest);
        loginModel.applyResponse(loginRequest, true);
        if (loginModel.isUpToDate() && callback != null) callback.run();
	}
}
