package com.fenvetro.gft.android.actions;

/**
 * Possible errors on set password form
 */
public enum PasswordError {
	/** Shown when user enters two different passwords */
	DONT_MATCH,
	/** Shown when user leaves one or more of the fields empty */
	EMPTY
}
