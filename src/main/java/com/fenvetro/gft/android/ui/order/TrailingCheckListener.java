/*
 * Toggling trailing swaps which of the trailing and price fields is editable, then unlocks and
 * recomputes the leg's price.
 */
package com.fenvetro.gft.android.ui.order;

import android.widget.CompoundButton;

final class TrailingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrailingLegEditor editor;

    TrailingCheckListener(TrailingLegEditor editor2) {
        this.editor = editor2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        editor.trailingEdit.setEnabled(checked);
        editor.priceField.setEnabled(!checked);
        // Unlocking first lets refreshPrice overwrite the field.
        editor.priceLocked = false;
        editor.refreshPrice();
    }
}
