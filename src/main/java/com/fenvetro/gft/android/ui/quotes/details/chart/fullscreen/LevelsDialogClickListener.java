/*
 * Positive-button handler for the drawing settings dialog. It writes the edited items back into
 * the drawing style and asks the owner's drawing controller to redraw. Cancel has no listener, so
 * in-list edits then never reach the style.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.content.DialogInterface;

import com.fenvetro.gft.android.drawing.tools.DrawingStyle;

import java.util.List;

final class LevelsDialogClickListener implements DialogInterface.OnClickListener {
    final DrawingStyle chartModel;
    final List levels;
    final DrawingActionCallback owner;

    LevelsDialogClickListener(DrawingActionCallback owner, DrawingStyle chartModel, List levels) {
        this.owner = owner;
        this.chartModel = chartModel;
        this.levels = levels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        chartModel.applyPreferences(levels);
        owner.chartModel.invalidateView();
    }
}
