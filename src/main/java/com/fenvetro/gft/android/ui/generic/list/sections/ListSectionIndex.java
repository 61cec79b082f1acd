/*
 * Wraps a list as one block with no real sections: every position maps to section 0, section 0
 * starts at position 0, and the only section is labelled "default".
 */
package com.fenvetro.gft.android.ui.generic.list.sections;

import java.util.List;

public final class ListSectionIndex implements SectionedList
{
    private List items;

    /**
     * Keeps the reference as given, so later changes to the list show through getItems.
     */
    public ListSectionIndex(List items) {
        this.items = items;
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
        return new Object[] { "default" };
    }
}
