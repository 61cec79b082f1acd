/*
 * Wraps a MarshalList as one block with no real sections, like ListSectionIndex: lookups in either
 * direction give 0, and the only section label is "default".
 */
package com.fenvetro.gft.android.ui.generic.list.sections;

import com.fenvetro.mobtr.api.MarshalList;

import java.util.List;

public final class ValueSectionIndex implements SectionedList
{
    private MarshalList items;

    public ValueSectionIndex(MarshalList items) {
        // Keeps a shallow copy rather than the argument. A null argument throws here.
        this.items = new MarshalList(items);
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public final Object[] getSections() {
        // Builds a new one-element array on each call, so a caller that changes it does not affect
        // later calls.
        return new Object[] { "default" };
    }
}
