/*
 * Handles remove events from the drawing settings list by editing the list it shares with the
 * dialog, then refreshing the adapter.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.chart.drawing.FibonacciPreferences;
import com.fenvetro.gft.android.ui.b.ReportListAdapter;
import com.fenvetro.gft.android.ui.component.preference_like_list.ItemRemovedListener;
import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ChartSetupPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.FiboLevelPreference;
import com.fenvetro.mobtr.api.Decimal;

import java.util.List;

final class LevelsListener implements ItemRemovedListener {
    final List items;
    final DrawingStyle chartModel;
    final ReportListAdapter drawingView;
    final DrawingActionCallback owner;

    LevelsListener(DrawingActionCallback owner, List items, DrawingStyle chartModel, ReportListAdapter drawingView) {
        this.owner = owner;
        this.items = items;
        this.chartModel = chartModel;
        this.drawingView = drawingView;
    }

    @Override
    public final void onItemRemoved(PreferenceItem item) {
        // A removed level leaves the list and the remaining levels are renumbered. Example:
        // removing level 2 of 3 relabels the old level 3 as level 2.
        if (item instanceof FiboLevelPreference) {
            items.remove(item);
            owner.updateDrawingItems(items, owner.levelsListener);
        } else if (item instanceof ChartSetupPreference) {
            int curIndex = items.indexOf(item);
            // An item that is no longer in the list is ignored, and the adapter is not notified.
            if (curIndex == -1) return;
            items.add(curIndex, ((FibonacciPreferences)chartModel).createLevelItem(owner.activity, owner.activity.getResources(),0,chartModel.getColor(), Decimal.encodeWithPrecision(0.0,1,1), null));
            owner.updateDrawingItems(items, owner.levelsListener);
        }
        // Lets the dialog's list show the added, removed or relabelled rows.
        drawingView.notifyDataSetChanged();
    }
}
