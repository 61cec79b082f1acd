/*
 * Dialog click handler for the usage agreement. The positive button records the confirmation in
 * the app's preferences under "agreement.confirmed". Any other button, negative or not, finishes
 * the AuthenticateActivity.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Reacts on user's confirmation of usage agreement.
 */
final class AgreementClickListener implements DialogInterface.OnClickListener {

    final AuthenticateActivity activity;

    AgreementClickListener(AuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Log.i("GFT-UI", "Agreement confirmed");
                // commit() writes synchronously, so the flag is stored before onClick returns.
                activity.getApp().getSettings().getPrefs().edit().putBoolean("agreement.confirmed", true).commit();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                activity.finish();
        }
    }

}
