/*
 * Handles both buttons of the logout confirmation dialog. Only the positive button sends a logout:
 * it gets a request from the logout model, sets its dummy field and applies it back.
 */
package com.fenvetro.gft.android.actions;

import android.content.DialogInterface;

import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.screens.LogoutModel;

/**
 * Logout click listener
 */
final class LogoutClickListener implements DialogInterface.OnClickListener {

    final LogoutAction action;

    LogoutClickListener(LogoutAction logoutAction) {
        this.action = logoutAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The negative button matches no case, so nothing happens for it.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                LogoutModel model = LogoutModel.obtain(action.application.getConnection());
                LogoutRequest request = model.notifyChange();
                request.setDummy("A");
                model.applyResponse(request);
                break;
        }
    }
}
