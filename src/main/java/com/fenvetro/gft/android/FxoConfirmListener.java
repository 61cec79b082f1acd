/*
 * Dialog click handler that stores true under "fxo.confirmation" in the given preferences,
 * whichever button was pressed, and writes it synchronously with commit().
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FxoConfirmListener implements DialogInterface.OnClickListener {

    final DealBookActivity activity;
    final SharedPreferences preferences;

    FxoConfirmListener(DealBookActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preferences.edit().putBoolean("fxo.confirmation", true).commit();
    }

}
