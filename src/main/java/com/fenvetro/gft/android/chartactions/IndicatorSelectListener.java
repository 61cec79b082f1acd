/*
 * Handles every click of the add-indicator dialog. Tapping a row only records its index. The
 * positive button looks up the study with that name, closes the dialog and opens an
 * IndicatorSetupFragment for it through a FragmentAction that receives the callback. The negative
 * button only closes the dialog.
 */
package com.fenvetro.gft.android.chartactions;

import android.content.DialogInterface;

import com.fenvetro.account.data.Study;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.ui.quotes.details.chart.setup.IndicatorSetupFragment;

final class IndicatorSelectListener implements DialogInterface.OnClickListener {
    /**
     * Starts at 0 to match the dialog's preselected first row. Row taps pass the row index, 0 or
     * more, as which, while Android's button constants are negative, so the two never clash.
     */
    private int selectedIndex;
    final AddIndicatorAction action;
    final String[] names;
    final Runnable callback;

    IndicatorSelectListener(AddIndicatorAction addAction, String[] indicatorNames, Runnable nextCallback) {
        this.action = addAction;
        this.names = indicatorNames;
        this.callback = nextCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            final Study study =
                    action.chart.getStudyByName(names[this.selectedIndex]);
            dialog.dismiss();

            IndicatorSetupFragment newIndicator = new IndicatorSetupFragment();
            newIndicator.setSourceAndIndicator(action.presenter, study);
            // This local variable hides the listener's action field, so the presenter is read
            // through this.action.
            FragmentAction action = new FragmentAction(this.action.presenter, newIndicator);
            action.execute(callback);
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            dialog.dismiss();
        } else {
            this.selectedIndex = which;
        }
    }
}
