/*
 * Passes the aggregate-positions checkbox state to the fragment list's PositionsAdapter, which
 * rebuilds its model. Nothing happens while the fragment's listView is still null.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.widget.CompoundButton;

final class AggregateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PositionsFragment fragment;

    AggregateCheckListener(PositionsFragment f) {
        fragment = f;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.listView != null) {
            PositionsAdapter adapter = (PositionsAdapter)fragment.listView.getAdapter();
            adapter.setAggregate(isChecked);
        }
    }

}
