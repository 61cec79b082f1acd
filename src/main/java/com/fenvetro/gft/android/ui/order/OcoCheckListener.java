/*
 * Clears the OCO box when either leg check box is unchecked; checking a leg changes nothing. The
 * LegCheckListener call this triggers receives false and does nothing, so the listeners never
 * loop.
 */
package com.fenvetro.gft.android.ui.order;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class OcoCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final OrderEditor editor;
    private final CheckBox ocoBox;

    OcoCheckListener(OrderEditor orderEditor, CheckBox ocoBox) {
        this.editor = orderEditor;
        this.ocoBox = ocoBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            ocoBox.setChecked(false);
        }
    }
}
