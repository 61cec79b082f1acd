/*
 * Dialog click handler for the question whether to change the password. The positive button pushes
 * a new ChangePasswordFragment onto the activity's fragmentSwitcher2 stack. The negative button,
 * or any other value, restarts the session with the application passed in.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.util.Log;

import com.fenvetro.gft.android.ui.auth.ChangePasswordFragment;

/**
 * Reacts on user's reply to the question whether to change password or not.
 */
final class ChangePasswordClickListener implements DialogInterface.OnClickListener {

    final AuthenticateActivity activity;
    final DealBookApplication application;

    ChangePasswordClickListener(AuthenticateActivity activity, DealBookApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Log.i("GFT-UI", "Opening change password page");
                activity.fragmentSwitcher2.replaceAndPush(new ChangePasswordFragment());
                break;
            // This case falls through to default, so negative and unknown buttons both lead to the
            // restart.
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                activity.restartSession(application);
        }
    }

}
