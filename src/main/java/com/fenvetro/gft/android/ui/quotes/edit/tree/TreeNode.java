/*
 * One node of the instrument category tree, holding a name, a '|'-separated path, a parent, child
 * nodes, instruments and an expanded flag. A node can also carry a filter string, which
 * addSubcategory copies from the parent into the new child's subtree. While that filter is
 * non-empty and the node has instruments, getVisibleInstruments returns only the matching
 * instruments.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import com.fenvetro.account.data.Instrument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TreeNode {
    private String name;
    private List instruments = new ArrayList(); /* of Instrument */
    private String path;
    private TreeNode parent;
    private List subcategories = new ArrayList(); /* of TreeNode */
    private boolean expanded = false;
    private String filter;
    private List filteredInstruments = new ArrayList(); /* of Instrument */

    public TreeNode(TreeNode parent, String name, String path) {
        this.parent = parent;
        this.name = name;
        this.path = path;
    }

    private void applyFilter(String filter) {
        this.filter = filter;
        for (Iterator it = subcategories.iterator(); it.hasNext();) {
            final TreeNode node = (TreeNode) it.next();
            node.applyFilter(filter);
        }
        if (filter != null && filter.length() > 0) {
            refilter();
        }
    }

    /**
     * The filter 'eur' becomes the pattern 'EUR', which matches the name 'Euro' through 'EURO';
     * the symbol is compared as stored, without upper-casing.
     */
    private void refilter() {
        final List filtered = new ArrayList();
        final String pattern = filter.toUpperCase();
        for (Iterator it = instruments.iterator(); it.hasNext(); /* no inc */) {
            Instrument instrument = (Instrument) it.next();
            if (instrument.getSymbol().contains(pattern) ||
                    instrument.getName().toUpperCase().contains(pattern)) {
                filtered.add(instrument);
            }
        }
        filteredInstruments = filtered;
    }

    public final String getName() {
        return name;
    }

    public final void addInstrument(Instrument instrument) {
        instruments.add(instrument);
        // Re-filters on each added instrument; with an empty filter, every instrument passes.
        if (filter != null) {
            refilter();
        }
    }

    public final void addSubcategory(TreeNode subNode) {
        subcategories.add(subNode);
        subNode.applyFilter(filter);
    }

    public final void setExpanded(boolean v) {
        setExpandedRecursive(v, false);
    }

    /**
     * False always spreads to all descendants; true spreads only when r is set. So
     * setExpanded(true) opens this node alone, while setExpanded(false) closes the whole subtree.
     */
    public final void setExpandedRecursive(boolean v, boolean r) {
        expanded = v;
        if (!v || r) {
            for (Iterator it = subcategories.iterator(); it.hasNext();) {
                ((TreeNode) it.next()).setExpandedRecursive(v, r);
            }
        }
    }

    public final String getPath() {
        return path;
    }

    public final List getVisibleInstruments() {
        return instruments.size() == 0 || filter == null || filter.length() == 0
                ? instruments
                : filteredInstruments;
    }

    /**
     * Returns the live list; callers that add to it directly, as rebuildTree does, skip
     * applyFilter on the new child.
     */
    public final Collection getSubcategories() {
        return subcategories;
    }

    public final boolean isExpanded() {
        return expanded;
    }
}
