/*
 * Cancel handler for a dialog: whenever the dialog is cancelled, it restarts the
 * AuthenticateActivity's session using the activity's own application object.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;

/**
 * Restarts session if user cancel the authentication dialog.
 */
final class AuthenticateCancelListener implements DialogInterface.OnCancelListener {

    final AuthenticateActivity activity;

    AuthenticateCancelListener(AuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.restartSession(activity.getApp());
    }
}
