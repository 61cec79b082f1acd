package com.fenvetro.gft.android.ui.quotes.edit;

/**
 * This is a callback class to propagate events from EditInstrumentsAdapter
 * back to parent class so it can create and update action bar.
 *
 */
interface SelectionListener {

    /**
     * Called after the adapter's set of selected positions has changed.
     */
    void onSelectionChanged();

}
