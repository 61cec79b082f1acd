package com.fenvetro.gft.android.ui.quotes.edit.tree;

/**
 * One row of the instrument tree: a category (TreeNode), an instrument (Instrument) or a loading
 * placeholder (no value), with its depth in the tree.
 */
public final class TreeListItem {

    private final Object value;
    private final TreeItemType type;
    private final int depth;

    public TreeListItem(Object value, TreeItemType type, int depth) {
        this.value = value;
        this.type = type;
        this.depth = depth;
    }

    public final Object getValue() {
        return value;
    }

    public final TreeItemType getType() {
        return type;
    }

    public final int getDepth() {
        return depth;
    }
}
