package com.fenvetro.gft.android;

import android.content.DialogInterface;

import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.screens.LogoutModel;

/**
 * Reacts on user's reply to exit confirmation.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {

    final DealBookActivity activity;

    ExitClickListener(DealBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // returnPolicy is set first, so it already holds EXIT when finish() runs below.
                activity.returnPolicy = ExitMode.EXIT;

                // generate exit request
                LogoutModel model = LogoutModel.obtain(activity.getApp().getConnection());
                LogoutRequest request = model.notifyChange();
                // The logout request carries a fixed dummy value "A" and is sent before the
                // activity finishes.
                request.setDummy("A");
                model.applyResponse(request);

                // finish
                activity.finish();
                break;
            default:
                break;
        }
    }

}
