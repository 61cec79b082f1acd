/*
 * Binds the first two action items to an ItemPairView, each paired with a runnable that sends the
 * item to this fragment's runAction.
 */
package com.fenvetro.gft.android.ui.generic;

import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.ui.component.ItemPairView;

import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class PairedItemFragment extends GenericFragment {

    protected abstract ItemPairView getComponent();

    @Override
    public final void onItemsLoaded(final List items) {
        ItemPairView view = getComponent();
        if (view != null) {
            // A list of one item leaves the right side null, and an empty list leaves both sides
            // null. A runnable is still created for a null item.
            ActionItem leftItem = items.size() > 0 ? (ActionItem) items.get(0) : null;
            ActionItem rightItem = items.size() > 1 ? (ActionItem) items.get(1) : null;
            view.bind(leftItem, rightItem, createRunnable(leftItem), createRunnable(rightItem));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again on each resume, so the view reflects the current result of getItems.
        onItemsLoaded(getItems());
    }
}
