package com.fenvetro.gft.android.ui.order;

/**
 * Leg toggles re-run setOrder with the last quote so contingent offsets are recomputed.
 */
final class UpdateListener implements ToggleListener {

    private final OrderEditor e;

    UpdateListener(OrderEditor orderEditor) {
        e = orderEditor;
    }

    @Override
    public void onToggled(boolean down) {
        if (e.order != null) {
            e.setOrder(e.order);
        }
    }
}
