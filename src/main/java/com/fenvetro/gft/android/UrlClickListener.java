/*
 * Dialog click handler: on the positive button, it opens the stored url with an ACTION_VIEW intent
 * and finishes the AuthenticateActivity. Any other button does nothing here.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Reacts on user's reply to popup asking to follow url.
 */
final class UrlClickListener implements DialogInterface.OnClickListener {

    final AuthenticateActivity activity;
    final String url;

    UrlClickListener(AuthenticateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // navigate to page
                Intent navigate = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does not validate the string, so the url is used exactly as given.
                navigate.setData(Uri.parse(url));
                activity.startActivity(navigate);
                activity.finish();
                break;
            default:
        }

    }

}
