/*
 * Forwards direction spinner selections to its LegEditor, where any position above 0 means sell.
 */
package com.fenvetro.gft.android.ui.order;

import android.view.View;
import android.widget.AdapterView;

final class DirectionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LegEditor editor;

    DirectionSpinnerListener(LegEditor editorVal) {
        this.editor = editorVal;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id2) {
        // Passes false so the editor does not set the spinner selection back, which would re-enter
        // this listener.
        editor.updateDirection(position > 0, false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
