package com.fenvetro.gft.android;

import android.content.DialogInterface;

/**
 * Reacts on user's reply to retry the request.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

    final DefaultFragmentActivity activity;

    RetryClickListener(DefaultFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Leaves the screen (to the login screen while in the foreground), whichever button was pressed.
        activity.returnToLogin(activity.isResumed);
    }

}
