/*
 * Checks both contingent leg boxes when the OCO box becomes checked; unchecking it leaves the legs
 * alone. Each leg change calls OcoCheckListener with true, which does nothing, so the two
 * listeners never loop.
 */
package com.fenvetro.gft.android.ui.order;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class LegCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final OrderEditor editor;
    private final CheckBox oco1;
    private final CheckBox oco2;

    LegCheckListener(OrderEditor orderEditor, CheckBox oco1, CheckBox oco2) {
        this.editor = orderEditor;
        this.oco1 = oco1;
        this.oco2 = oco2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            oco1.setChecked(true);
            oco2.setChecked(true);
        }
    }
}
