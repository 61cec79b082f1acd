/*
 * Dialog button handler that stores the typed text on the owning text drawing and invalidates the
 * view so the new label gets redrawn.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class TextDialogClickListener implements DialogInterface.OnClickListener {
    final TextDrawing owner;
    final EditText textField;
    final View view;

    TextDialogClickListener(TextDrawing owner, EditText textField, View view) {
        this.owner = owner;
        this.textField = textField;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, since TextDrawing wires this listener only to the
        // positive button.
        owner.setText(textField.getText().toString());
        view.invalidate();
    }
}
