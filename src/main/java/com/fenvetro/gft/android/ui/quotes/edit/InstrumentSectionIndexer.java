/*
 * Model handed to EditInstrumentsAdapter that exposes the instrument list it was built with,
 * without sections. getItems returns that same list object rather than a copy, so changes made to
 * the list are visible through the model. Both section lookups return -1, and getSections returns
 * null.
 */
package com.fenvetro.gft.android.ui.quotes.edit;

import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;

import java.util.List;

final class InstrumentSectionIndexer implements SectionedList {

    /** list of instruments handled by EditInstrumentsAdapter instance */
    final List instruments;
    /** the edit instruments adapter that owns this indexer */
    final EditInstrumentsAdapter adapter;

    InstrumentSectionIndexer(EditInstrumentsAdapter adapter, List instruments) {
        this.adapter = adapter;
        this.instruments = instruments;
    }

    @Override
    public final List getItems() {
        return instruments;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return -1;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

}
