/*
 * Handles taps in the search list. Only category rows react, by toggling their expanded flag and
 * rebuilding the rows; instrument and loading rows are ignored.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener {

    final SearchInstrumentsFragment fragment;

    TreeItemClickListener(SearchInstrumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final TreeListItem item = (TreeListItem) ((SearchInstrumentsAdapter) fragment.resultsView.getAdapter()).getItem(position);
        if (item.getType() == TreeItemType.CATEGORY) {
            // invert expand property and then expand or collapse tree branch
            final TreeNode category = (TreeNode) item.getValue();
            if (category.isExpanded()) {
                // Collapsing also collapses every descendant, since setExpanded(false) cascades.
                category.setExpanded(false);
            } else {
                category.setExpanded(true);
                // A category with nothing loaded yet is requested from the shared tree provider,
                // which marks its path as pending so the rebuild shows a loading row beneath it.
                if (category.getSubcategories().size() == 0 && category.getVisibleInstruments().size() == 0) {
                    fragment.getApp().getQuoteTree().selectCategory(category);
                }
            }
            // rebuild items for branch
            fragment.adapter.rebuildItems();
        }
    }

}
