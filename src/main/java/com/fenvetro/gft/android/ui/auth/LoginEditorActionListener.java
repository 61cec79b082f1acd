/*
 * Starts a login when the Go key is pressed on the password field's keyboard. It hides the
 * keyboard and calls login in the same way as the login button.
 */
package com.fenvetro.gft.android.ui.auth;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginFragment fragment;
	final EditText usernameEdit;
	final EditText passwordEdit;
	final Spinner serverSpinner;

	/**
	 * Takes the password field before the username field, unlike LoginButtonClickListener;
	 * LoginFragment passes them in this order.
	 */
	LoginEditorActionListener(LoginFragment fragment, EditText passwordEdit, EditText usernameEdit, Spinner serverSpinner) {
		this.fragment = fragment;
		this.passwordEdit = passwordEdit;
		this.usernameEdit = usernameEdit;
		this.serverSpinner = serverSpinner;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Go action is consumed by returning true. Any other action returns false, so the
		// default handling continues.
		if (actionId == EditorInfo.IME_ACTION_GO) {
            // hide software keyboard for on edit
            InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            fragment.login(usernameEdit, passwordEdit, serverSpinner);
            return true;
        }
		return false;
	}
}
