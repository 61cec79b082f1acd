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
        // Runs the last stored failure through onFailure again, whichever button was pressed.
        activity.onFailure(activity.failure);
    }

}
