/*
 * The three kinds of rows in the search tree list: instrument, category and loading placeholder.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

public enum TreeItemType {
    INSTRUMENT,
    CATEGORY,
    LOADING
}
