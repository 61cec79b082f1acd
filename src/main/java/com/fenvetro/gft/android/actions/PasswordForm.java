package com.fenvetro.gft.android.actions;

/**
 * UI interface to interact with form for changing password.
 */
public interface PasswordForm {

    /**
     * @return The new password
     */
    public String getNewPassword();

    /**
     * @return The old password
     */
    public String getOldPassword();

    /**
     * @return Repeated password
     */
    public String getConfirmPassword();

    /**
     * Shows error.
     *
     * @param error Error to show
     */
    public void showError(PasswordError error);
}
