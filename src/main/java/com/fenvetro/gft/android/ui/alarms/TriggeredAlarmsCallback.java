/*
 * Loading callbacks for the triggered alarms list. showLoading and hideLoading do nothing, so only
 * the active list drives the fragment's progress display. onRetry and onError swap the list and
 * the empty view in the same way as for the active list.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

import com.fenvetro.gft.android.ui.generic.LoadingCallbacks;

final class TriggeredAlarmsCallback implements LoadingCallbacks {
    final AlarmsFragment fragment;
    final AlarmListView listView;
    final View emptyView;

    TriggeredAlarmsCallback(AlarmsFragment fragment, AlarmListView listView, View emptyView) {
        this.fragment = fragment;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void onRetry() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
