/*
 * When the keyboard's done action arrives while the fragment's search field is empty, shows an
 * alert with the quotes_edit_at_least_one message and a close button. The method returns false in
 * every case, so the event is never reported as consumed and the text view's default handling of
 * the action still runs.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvetro.gft.android.R;

/**
 * Action listener for {@link SearchInstrumentsFragment} editable control.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchInstrumentsFragment fragment;

    SearchEditorActionListener(SearchInstrumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE &&
                fragment.searchEditText.getText().length() == 0) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(R.string.quotes_edit_at_least_one)
                    .setNeutralButton(R.string.close_button, null)
                    .show();
        }
        return false;
    }

}
