/*
 * Recomputes the trailing leg's price after each edit of the trailing field, but only when the
 * text parses as an int; empty or partial input leaves the price untouched.
 */
package com.fenvetro.gft.android.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

final class TrailingTextWatcher implements TextWatcher {
    final TrailingLegEditor editor;

    TrailingTextWatcher(TrailingLegEditor editor2) {
        this.editor = editor2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            Integer.parseInt(s.toString());
            editor.priceLocked = false;
            editor.refreshPrice();
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
