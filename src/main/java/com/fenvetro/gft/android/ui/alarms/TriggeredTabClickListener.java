/*
 * Switches AlarmsFragment to the triggered tab only when the triggered frame is hidden, and
 * records TRIGGERED in currentTab for onResume to restore.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

final class TriggeredTabClickListener implements View.OnClickListener {

    final AlarmsFragment fragment;

    TriggeredTabClickListener(AlarmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.triggeredFrame.getVisibility() == View.GONE) {
            fragment.showTriggeredTab();
            fragment.currentTab = AlarmsTab.TRIGGERED;
        }
    }
}
