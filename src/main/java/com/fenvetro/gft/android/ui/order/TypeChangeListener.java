package com.fenvetro.gft.android.ui.order;

/**
 * Rebuilds the whole editor whenever the order type selector changes.
 */
final class TypeChangeListener implements OrderTypeListener {

    private final OrderEditor e;

    TypeChangeListener(OrderEditor orderEditor) {
        e = orderEditor;
    }

    @Override
    public void onOrderTypeChanged(OrderType type) {
        e.showEditorForType(type); 
    }
}
