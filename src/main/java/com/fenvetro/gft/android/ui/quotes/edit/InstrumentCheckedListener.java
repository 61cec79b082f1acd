package com.fenvetro.gft.android.ui.quotes.edit;

import android.widget.CompoundButton;

/**
 * InstrumentCheckedListener is a listener for instrument checkbox
 * click events that updates information about checked item in the adapter
 * and notifies the adapter's selection listener (if any).
 */
final class InstrumentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /** the list position this listener belongs to */
    final int position;
    /** the list items adapter that owns this listener */
    final EditInstrumentsAdapter adapter;

    InstrumentCheckedListener(EditInstrumentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Update checked state of the list item at this position and notify the listener
     * about the event.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter is updated first, so the fragment sees the new selected count when it
        // refreshes the action mode.
        adapter.setItemChecked(position, isChecked);
        // This is null once the fragment has been destroyed and has detached itself.
        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionChanged();
        }
    }

}
