/*
 * Flattens the visible tree from InstrumentTreeProvider into list rows of TreeListItem, each
 * tagged with a TreeItemType and a depth level. rebuildItems reads the provider's current visible
 * tree and replaces the adapter's model. setFilter first hands the pattern to the provider and
 * then rebuilds.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.ListSectionIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchInstrumentsAdapter extends GenericListAdapter {

    private InstrumentTreeProvider treeSource;
    private TreeNode categoryTree;

    public SearchInstrumentsAdapter(Context context, InstrumentTreeProvider treeSource) {
        super(context, R.layout.search_instruments_list_item);
        this.treeSource = treeSource;
        rebuildItems();
    }

    /**
     * Builds the rows depth first: the category row, then, if it is expanded, its subcategories
     * and then its instruments one level deeper. For a root holding an expanded A that contains B
     * and instrument X, the rows are A at 0, B at 1 and X at 1. An expanded node with no contents
     * gets a loading row only while its path is the provider's pending selected path.
     */
    private void addItems(List items, TreeNode treeNode, int level) {
        items.add(new TreeListItem(treeNode, TreeItemType.CATEGORY, level));
        if (treeNode.isExpanded()) {
            level++;
            if (treeNode.getSubcategories().size() == 0 && treeNode.getVisibleInstruments().size() == 0) {
                if (treeNode.getPath().equals(treeSource.getSelectedPath())) {
                    items.add(new TreeListItem(null, TreeItemType.LOADING, level));
                }
            } else {
                for (Iterator it = treeNode.getSubcategories().iterator(); it.hasNext();) {
                    addItems(items, (TreeNode) it.next(), level);
                }
                for (Iterator it = treeNode.getVisibleInstruments().iterator(); it.hasNext();) {
                    final Instrument instrument = (Instrument) it.next();
                    items.add(new TreeListItem(instrument, TreeItemType.INSTRUMENT, level));
                }
            }
        }
    }

    @Override
    protected final ItemBinder createHolder(View itemView) {
        return new InstrumentTreeHolder(itemView.getContext(), itemView);
    }

    public final void rebuildItems() {
        categoryTree = treeSource.getVisibleTree();
        ArrayList result = new ArrayList(100);
        // The root itself gets no row; its direct children start at level 0.
        for (Iterator it = categoryTree.getSubcategories().iterator(); it.hasNext();) {
            final TreeNode subTree = (TreeNode) it.next();
            addItems(result, subTree, 0);
        }
        setModel(new ListSectionIndex(result));
    }

    public final synchronized void setFilter(String pattern) {
        treeSource.setFilter(pattern);
        rebuildItems();
    }
}
