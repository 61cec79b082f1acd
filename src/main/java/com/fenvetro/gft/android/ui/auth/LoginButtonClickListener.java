/*
 * Handles the login button by hiding the soft keyboard and starting a login with the username,
 * password and server controls it was built with.
 */
package com.fenvetro.gft.android.ui.auth;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

final class LoginButtonClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	final EditText usernameEdit;
	final EditText passwordEdit;
	final Spinner serverSpinner;

	LoginButtonClickListener(LoginFragment fragment, EditText usernameEdit, EditText passwordEdit, Spinner serverSpinner) {
		this.fragment = fragment;
		this.usernameEdit = usernameEdit;
		this.passwordEdit = passwordEdit;
		this.serverSpinner = serverSpinner;
	}

	@Override
	public final void onClick(View button) {
        // hide software keyboard for on edit
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The button's window token is used because the button shares its window with the edit
        // fields.
        imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
        fragment.login(usernameEdit, passwordEdit, serverSpinner);
	}
}
