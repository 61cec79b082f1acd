/*
 * Runs after an indicator setup row acts. A change in row 0, the study choice, rebuilds all rows
 * for the newly chosen study; every row then triggers an adapter redraw.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

final class IndicatorUpdater implements Runnable {

    final IndicatorClickListener parent;
    final int position;

    IndicatorUpdater(IndicatorClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        if (position == 0) {
            parent.fragment.populateList();
        }
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
