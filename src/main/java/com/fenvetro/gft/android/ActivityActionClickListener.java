/*
 * Dialog click handler: when the positive button is pressed, it passes the url it was built with
 * to the DealBookActivity's openUrl. Every other button value does nothing here.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;

/**
 * Click handler for activity actions.
 */
final class ActivityActionClickListener implements DialogInterface.OnClickListener {

    final DealBookActivity activity;
    final String url;

    ActivityActionClickListener(DealBookActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE acts. Negative, neutral and list indexes all reach the empty
        // default.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // navigate to page
                activity.openUrl(url);
                break;
            default:
        }
    }

}
