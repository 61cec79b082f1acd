/*
 * Loading callbacks for the active alarms list. showLoading and hideLoading go to the fragment's
 * progress display. onRetry hides the list and shows the empty view, and onError does the reverse.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

import com.fenvetro.gft.android.ui.generic.LoadingCallbacks;

final class ActiveAlarmsCallback implements LoadingCallbacks {
    final AlarmsFragment fragment;
    final AlarmListView listView;
    final View emptyView;

    ActiveAlarmsCallback(AlarmsFragment fragment, AlarmListView listView, View emptyView) {
        this.fragment = fragment;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    @Override
    public final void showLoading() {
        fragment.showLoading();
    }

    @Override
    public final void hideLoading() {
        fragment.hideLoading();
    }

    /**
     * The paired visibility calls here and in onError always leave exactly one of the list and the
     * empty view visible.
     */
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
