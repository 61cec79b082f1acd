/*
 * Rebuilds the whole order editor layout each time the order type selector reports a new type.
 */
package com.fenvetro.gft.android.ui.order;

final class TypeChangeListener implements OrderTypeListener {

    private final OrderEditor editor;

    TypeChangeListener(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    @Override
    public void onOrderTypeChanged(OrderType type) {
        editor.showEditorForType(type); 
    }
}
