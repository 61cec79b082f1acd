/*
 * Checks the three password fields read from a PasswordForm and, if they pass, writes them into
 * the change-password model's request, applies it and runs the callback. When a check fails, the
 * error is shown on the form and execute returns false without touching the model.
 */
package com.fenvetro.gft.android.actions;

import com.fenvetro.account.data.ChangePasswordRequest;
import com.fenvetro.screens.ChangePasswordModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;

/**
 * Action to change password
 */
public final class ChangePasswordAction extends Action {
	
	private PasswordForm form;
    private ChangePasswordModel session;
    private String newPassword;
    private String confirmPassword;
    private String oldPassword;

    public ChangePasswordAction(ChangePasswordModel session, PasswordForm form) {
		this.form = form;
		this.session = session;
	}
    
	@Override
	public final int getTitleResId() {
		return R.string.quotes_edit_done;
	}
	
	@Override
	public final boolean execute(Runnable callback) {
        newPassword = form.getNewPassword();
        confirmPassword = form.getConfirmPassword();
        oldPassword = form.getOldPassword();
		// Emptiness is checked before matching, so an empty new and confirm pair reports EMPTY
		// rather than DONT_MATCH. The form must return non-null strings, or length() throws.
		if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
			form.showError(PasswordError.EMPTY);
			return false;
		} else if (!newPassword.equals(confirmPassword)) {
			form.showError(PasswordError.DONT_MATCH);
			return false;
		}
		
		ChangePasswordRequest request = session.getView();
		request.setOldPassword(newPassword);
		request.setNewPassword(oldPassword);
		// Switches the dummy field between "a" and "b", so each submission holds a value different
		// from the one before it.
		request.setDummy(request.getDummy().equals("a") ? "b" : "a");
		session.applyResponse(request);
		
		if (callback != null) callback.run();
		return true;
	}
}
