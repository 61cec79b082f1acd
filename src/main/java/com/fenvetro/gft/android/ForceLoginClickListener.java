/*
 * Dialog click handler for the force-login question. The positive button starts a LoginTask with
 * one DefaultAuthAction, built from the application and the earlier LoginResponse, and then shows
 * the activity's progress indicator. The negative button, or any other value, restarts the
 * session.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.util.Log;

import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.gft.android.actions.AuthAction;
import com.fenvetro.gft.android.actions.DefaultAuthAction;
import com.fenvetro.gft.android.ui.auth.LoginTask;

/**
 * Reacts on user's reply to force login question.
 */
final class ForceLoginClickListener implements DialogInterface.OnClickListener {

    final AuthenticateActivity activity;
    final DealBookApplication application;
    final LoginResponse response;

    ForceLoginClickListener(AuthenticateActivity activity, DealBookApplication application, LoginResponse response) {
        this.activity = activity;
        this.application = application;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Log.i("GFT-UI", "Performing force login");
                LoginTask login = new LoginTask();
                // The array passed to execute holds a single DefaultAuthAction, which carries the
                // response that led to the question.
                login.execute(new AuthAction[]{new DefaultAuthAction(application, response)});
                activity.showProgress();
                break;
            // This case falls through to default, so negative and unknown buttons both restart the
            // session.
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                activity.restartSession(application);
        }
    }

}
