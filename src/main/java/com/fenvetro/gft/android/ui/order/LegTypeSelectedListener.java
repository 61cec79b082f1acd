/*
 * Rebuilds the PNC parent leg when the leg type spinner changes. The editor's sectionFactory maps
 * the spinner position to an OrderType, which is passed to showParentLegForType; clearing the
 * selection has no effect.
 */
package com.fenvetro.gft.android.ui.order;

import android.view.View;
import android.widget.AdapterView;

final class LegTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OrderEditor editor;

    LegTypeSelectedListener(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View arg1, int pos, long arg3) {
        editor.showParentLegForType(editor.sectionFactory.fromCode(pos));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // do nothing
    }
}
