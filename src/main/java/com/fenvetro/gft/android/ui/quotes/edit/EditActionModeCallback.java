/*
 * Runs the contextual action mode used to delete instruments on the edit screen. Creating the mode
 * turns on selection in the fragment's adapter, inflates the delete menu, stores the mode in the
 * fragment and detaches the list's drop listener. Preparing the mode sets its title to the
 * selected count. A menu click removes the selected rows and finishes the mode. Destroying it
 * turns selection off, which clears the selection, restores the drop listener and clears the
 * stored mode.
 */
package com.fenvetro.gft.android.ui.quotes.edit;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.gft.android.R;

/**
 * Listener for action mode events in the {@link EditInstrumentsFragment fragment}.
 *
 */
final class EditActionModeCallback implements ActionMode.Callback {

    private final EditInstrumentsFragment fragment;

    private EditActionModeCallback(EditInstrumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // perform action
        fragment.adapter.removeSelected();
        // close mode
        fragment.actionMode.finish();
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (fragment.adapter != null) {
            fragment.adapter.setSelectionEnabled(true);
        }
        mode.getMenuInflater().inflate(R.menu.delete_instruments, menu);
        // Stored so that the fragment's onSelectionChanged invalidates this mode instead of
        // starting another one.
        fragment.actionMode = mode;
        // Clearing the drop listener means drops are not passed to the adapter while rows are
        // being selected; onDestroyActionMode puts the adapter back.
        fragment.listView.setDropListener(null);

        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        if (fragment.adapter != null) {
            fragment.adapter.setSelectionEnabled(false);
            fragment.listView.setDropListener(fragment.adapter);
        }
        fragment.actionMode = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int selectedCount = fragment.adapter.getSelectedCount();
        String title = fragment.getResources().getString(R.string.quotes_edit_number_selected, selectedCount);
        fragment.actionMode.setTitle(title);
        MenuItem removeSelected = fragment.actionMode.getMenu().getItem(0);
        // Assumes the remove item is the first item of the inflated menu; with 0 selected it is
        // hidden, with 2 selected it is shown.
        removeSelected.setVisible(selectedCount > 0);
        return true;
    }

    // package-private entry point used by the fragment
    EditActionModeCallback(EditInstrumentsFragment fragment, byte unused) {
        this(fragment);
    }
}
