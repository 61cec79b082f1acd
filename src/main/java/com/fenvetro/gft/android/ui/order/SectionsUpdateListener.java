/*
 * Forwards the PNC parent leg's toggle to both contingent legs. Both legs must exist, as they do
 * in the PNC layout.
 */
package com.fenvetro.gft.android.ui.order;

final class SectionsUpdateListener implements ToggleListener {

    private final OrderEditor editor;

    SectionsUpdateListener(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    @Override
    public void onToggled(boolean down) {
        editor.sections[1].onToggled(down);
        editor.sections[2].onToggled(down);
    }
}
