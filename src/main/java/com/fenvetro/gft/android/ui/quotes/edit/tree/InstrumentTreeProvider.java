/*
 * Maintains the instrument category tree for the search screen as two TreeNode trees keyed by
 * '|'-separated paths. rootTree is filled one branch at a time: selectCategory requests a path,
 * and a category model update grafts that branch's instruments and subcategories under the
 * matching node. filteredTree is rebuilt from scratch on each instruments model update, after its
 * expanded flags are copied into rootTree. getVisibleTree returns rootTree while the filter text
 * is empty and filteredTree otherwise.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.InstrumentTreeNode;
import com.fenvetro.account.data.InstrumentTreeRequest;
import com.fenvetro.account.data.InstrumentTreeResponse;
import com.fenvetro.account.data.OrderFilter;
import com.fenvetro.screens.InstrumentTreeModel;
import com.fenvetro.screens.InstrumentsModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.Iterator;

/**
 * Builds the instrument category tree from the tree and search subscriptions.
 */
public final class InstrumentTreeProvider implements Observer {
    private final InstrumentTreeModel categorySubscription;
    private final InstrumentsModel instrumentSubscription;
    private TreeNode rootTree;
    private TreeNode filteredTree;
    /**
     * Path requested by selectCategory and not yet placed; SearchInstrumentsAdapter shows a
     * loading row under the node with this path, and onUpdated resets it to null.
     */
    private String selectedPath;
    private String filterText;

    /**
     * Walks down from treeRoot one '|'-separated name at a time, taking the first child with that
     * name; 'A|B' gives the root's child A, then A's child B. Returns null as soon as a name has
     * no match, so an empty path yields null unless some child's name is the empty string.
     */
    private static TreeNode findNode(String path, TreeNode treeRoot) {
        String[] parts = path.split("\\|");
        TreeNode res = treeRoot;
        for (String nodeName : parts) {
            TreeNode currentTree = res;
            for (Iterator it = currentTree.getSubcategories().iterator(); it.hasNext();) {
                TreeNode subNode = (TreeNode) it.next();
                if (subNode.getName().equals(nodeName)) {
                    res = subNode;
                    break;
                }
            }
            if (res == currentTree) { // Didn't find the node
                return null;
            }
        }
        return res;
    }

    /**
     * Recurses through every node below copyFrom and copies each node's expanded flag onto the
     * rootTree node with the same path. Root nodes that are missing, or that have no subcategories
     * and no visible instruments, keep their own flag. Copying false also collapses that root
     * node's descendants.
     */
    private void copyExpandedState(TreeNode copyFrom) {
        for (Iterator it = copyFrom.getSubcategories().iterator(); it.hasNext();) {
            final TreeNode node = (TreeNode) it.next();
            final TreeNode rootNode = findNode(node.getPath(), rootTree);
            if (rootNode != null && rootNode.getSubcategories().size() + rootNode.getVisibleInstruments().size() > 0) {
                rootNode.setExpanded(node.isExpanded());
            }
            copyExpandedState(node);
        }
    }

    private static TreeNode createRoot() {
        return new TreeNode(null, "ROOT", "");
    }

    public InstrumentTreeProvider(DealBookApplication app) {
        rootTree = createRoot();
        filteredTree = createRoot();
        categorySubscription = InstrumentTreeModel.obtain(app.getConnection());
        categorySubscription.addObserver(this);
        instrumentSubscription = InstrumentsModel.obtain(app.getConnection());
        instrumentSubscription.addObserver(this);
        InstrumentTreeRequest requestContent = categorySubscription.getView();
        categorySubscription.applyResponse(requestContent);
    }

    @Override
    public final void onCreated(CacheEntry cacheEntry) {
    }

    @Override
    public final void onChanged(CacheEntry cacheEntry) {
    }

    @Override
    public final void onCompleted(CacheEntry cacheEntry) {
    }

    @Override
    public final void onUpdated(CacheEntry observable) {
        if (observable == categorySubscription) {
            InstrumentTreeResponse response = categorySubscription.notifyChange();
            InstrumentTreeNode responseNode = response.getNode();
            String branchName = responseNode.getPath();
            TreeNode branch = findNode(branchName, rootTree);
            // An empty path stands for the top level, so the branch is rootTree itself; any other
            // path must already exist in rootTree.
            if (branchName.length() == 0) {
                branch = rootTree;
            } else if (branch == null) {
                String msg = "Can't apply tree branch to: " + branchName;
                // The answer cannot be placed, so the pending selection is dropped and nothing is
                // added.
                selectedPath = null;
                return;
            }
            for (Iterator it = responseNode.getInstruments().iterator(); it.hasNext();) {
                final Instrument instrument = (Instrument) it.next();
                branch.addInstrument(instrument);
            }
            for (Iterator it = response.getSubNodes().iterator(); it.hasNext();) {
                final InstrumentTreeNode node = (InstrumentTreeNode) it.next();
                final String nodePath = node.getPath();
                // The child name is the text after the last '|': 'A|B|C' gives 'C', and a path
                // without '|' gives the whole path because lastIndexOf returns -1.
                final String nodeName = nodePath.substring(nodePath.lastIndexOf('|') + 1);
                branch.addSubcategory(new TreeNode(branch, nodeName, node.getPath()));
            }
            // Clearing selectedPath removes the loading row for this branch the next time the
            // search adapter rebuilds.
            selectedPath = null;
        } else {
            // Update both trees
            copyExpandedState(filteredTree);
            rebuildTree();
        }
    }

    /**
     * Rebuilds full tree from the instrument cache
     */
    private void rebuildTree() {
        MarshalList allInstruments = instrumentSubscription.notifyChange().getInstruments();
        TreeNode newFilteredTree = createRoot();
        // Each instrument's getIsin value is read as a '|'-separated path, and missing nodes are
        // created level by level. For example, 'A|B' creates A under the root and B under A, with
        // paths 'A' and 'A|B', and the instrument is added to B.
        for (Iterator it = allInstruments.iterator(); it.hasNext(); /* no inc */) {
            final Instrument instrument = (Instrument) it.next();
            final String isin = instrument.getIsin();
            TreeNode node = findNode(isin, newFilteredTree);
            if (node == null) {
                String[] categories = isin.split("\\|");
                TreeNode parentNode = newFilteredTree;
                String currentPath = "";
                for (int i = 0; i < categories.length; i++) {
                    String localName = categories[i];
                    if (currentPath.length() > 0) {
                        currentPath += "|";
                    }
                    currentPath += localName;
                    // localName is a single name, so this looks only among parentNode's direct
                    // children.
                    TreeNode branchNode = findNode(localName, parentNode);
                    if (branchNode == null) {
                        branchNode = new TreeNode(parentNode, localName, currentPath);
                        // Added straight to the child list, so no filter string is passed down to
                        // the new node.
                        parentNode.getSubcategories().add(branchNode);
                    }

                    // Process expanded state
                    TreeNode oldNode = findNode(currentPath, rootTree);
                    // The old flag comes from rootTree first, and from the previous search tree
                    // only when the path is unknown in rootTree.
                    if (oldNode == null) {
                        oldNode = findNode(currentPath, filteredTree);
                    }
                    if (oldNode != null) {
                        branchNode.setExpanded(oldNode.isExpanded());
                    }
                    parentNode = branchNode;
                }
            }
            // Not null here, because the loop above found or created every level of the same path.
            node = findNode(isin, newFilteredTree);
            node.addInstrument(instrument);
        }
        filteredTree = newFilteredTree;
        filteredTree.setExpandedRecursive(true, true);
    }

    /**
     * With empty filter text, any non-empty search tree left from an earlier search is discarded
     * and rootTree is collapsed throughout before being returned. With filter text, the current
     * search tree is returned, even if it still holds results from an earlier pattern.
     */
    public final TreeNode getVisibleTree() {
        if (filterText == null || filterText.length() == 0) {
            if (filteredTree.getSubcategories().size() > 0) {
                rootTree.setExpandedRecursive(false, true);
                filteredTree = createRoot();
            }
            return rootTree;
        } else {
            return filteredTree;
        }
    }

    /**
     * Records the category's path as pending and applies the category request with that path;
     * onUpdated then places the returned branch by its path.
     */
    public final void selectCategory(TreeNode category) {
        InstrumentTreeRequest requestContent = categorySubscription.getView();
        selectedPath = category.getPath();
        requestContent.setPath(selectedPath);
        categorySubscription.applyResponse(requestContent);
    }

    /**
     * The text is stored even when empty, which makes getVisibleTree return rootTree; only
     * non-empty text sends a search request.
     */
    public final void setFilter(String text) {
        filterText = text;
        if (text == null || text.length() == 0) {
            return;
        }
        OrderFilter filterRequest = instrumentSubscription.getView();
        filterRequest.setPattern(text);
        filterRequest.enableIncludeAdded();
        // At most 30 matches are requested. The request is forced, so the same text again is
        // answered anew and the search tree, dropped by getVisibleTree, is rebuilt.
        filterRequest.setMaxCount(30);
        instrumentSubscription.applyResponse(filterRequest, true);
    }

    public final String getSelectedPath() {
        return selectedPath;
    }
}
