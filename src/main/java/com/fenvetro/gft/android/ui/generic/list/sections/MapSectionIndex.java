package com.fenvetro.gft.android.ui.generic.list.sections;

import com.fenvetro.mobtr.api.MarshalList;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Flattens a map of lists into one item list, with one section per key, in key order.
 */
public final class MapSectionIndex implements SectionedList
{
    private final MarshalList items;
    private final Object[] sections;
    private final int[] sectionOffsets;

    /**
     * Create an index using map entry keys as the section names, comparator
     * used for sorting keys.
     * 
     * @param items
     *            a map with MarshalList of items in values
     * @param comparator
     *            a comparator used to sort keys, or null to keep the map's
     *            key order
     */
    @SuppressWarnings("unchecked")
    public MapSectionIndex(@SuppressWarnings("rawtypes") Map items, @SuppressWarnings("rawtypes") Comparator comparator) {
        this.items = new MarshalList();

        int sectionsCount = items.keySet().size();
        sections = new Object[sectionsCount];
        sectionOffsets = new int[sectionsCount];

        Set sortedKeys = items.keySet();
        // With a comparator, keys are sorted; without one, the map's own iteration order is used.
        if (comparator != null) {
            sortedKeys = new TreeSet(comparator);
            sortedKeys.addAll(items.keySet());
        }

        int position = 0;
        int i = 0;
        for (Object key : sortedKeys) {
            // Every value must be a MarshalList, or the cast fails.
            MarshalList value = (MarshalList) items.get(key);
            this.items.addAll(value);
            // The offset is the number of items before this section: lists of sizes 3, 0 and 2
            // give offsets 0, 3 and 3.
            sectionOffsets[i] = position;
            position += value.size();
            sections[i] = key;
            i++;
        }
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // Indexes past the last section give -1. A negative index throws
        // ArrayIndexOutOfBoundsException.
        return sectionIndex > sectionOffsets.length - 1 ? -1
                : sectionOffsets[sectionIndex];
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Returns the last section whose offset is at most the position, so empty sections are
        // passed over. Offsets 0, 3, 3 map position 3 to section 2. With no sections the result is
        // -1.
        int i = 1;
        while (i < sectionOffsets.length) {
            if (position < sectionOffsets[i]) {
                return i - 1;
            }
            i++;
        }
        return sectionOffsets.length - 1;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }
}
