/*
 * Switches AlarmsFragment to the active tab when the active frame is hidden, and records the
 * choice in currentTab so that onResume can restore it.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

final class ActiveTabClickListener implements View.OnClickListener {
    final AlarmsFragment fragment;

    ActiveTabClickListener(AlarmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.activeFrame.getVisibility() == View.GONE) {
            fragment.showActiveTab();
            fragment.currentTab = AlarmsTab.ACTIVE;
        }
    }
}
