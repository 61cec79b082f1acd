/*
 * Receives both buttons of the clear-drawings dialog. The positive button clears the chart's
 * drawings and then runs the callback. Every button dismisses the dialog.
 */
package com.fenvetro.gft.android.chartactions;

import android.content.DialogInterface;

final class ClearDrawingsListener implements DialogInterface.OnClickListener {

    final ClearDrawingsAction action;
    final Runnable callback;

    ClearDrawingsListener(ClearDrawingsAction clearDrawingsAction, Runnable callback) {
        this.action = clearDrawingsAction;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            action.chartView.clear();
            if (callback != null) callback.run();
        }
        // Runs for both buttons; on confirm it comes after the clear and the callback.
        dialog.dismiss();
    }
}
