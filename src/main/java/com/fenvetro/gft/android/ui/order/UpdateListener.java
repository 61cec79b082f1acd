/*
 * Refills every leg from the editor's current quote when a contingent leg toggles. Before any
 * quote has arrived, it does nothing.
 */
package com.fenvetro.gft.android.ui.order;

final class UpdateListener implements ToggleListener {

    private final OrderEditor editor;

    UpdateListener(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    @Override
    public void onToggled(boolean down) {
        if (editor.order != null) {
            editor.setOrder(editor.order);
        }
    }
}
