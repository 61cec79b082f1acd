/*
 * List view for alarms. Its triggered flag decides which alarms the adapter keeps, and each
 * createAdapter call builds a new AlarmListAdapter tied to this view.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class AlarmListView extends GenericListView {

    /**
     * Defaults to false; AlarmsFragment sets it after the view is inflated.
     */
    boolean triggered;

    public AlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final GenericListAdapter createAdapter() {
        return new AlarmListAdapter(this, getContext());
    }

    public final void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }
}
