package com.fenvetro.gft.android.ui.order;

/**
 * Forwards parent leg toggles to both contingent legs; slots 1 and 2 must be set.
 */
final class SectionsUpdateListener implements ToggleListener {

    private final OrderEditor e;

    SectionsUpdateListener(OrderEditor orderEditor) {
        e = orderEditor;
    }

    @Override
    public void onToggled(boolean down) {
        e.sections[1].onToggled(down);
        e.sections[2].onToggled(down);
    }
}
