/*
 * Runs the first AuthAction it is given on a background thread. An empty array does nothing, and
 * no result is reported back.
 */
package com.fenvetro.gft.android.ui.auth;

import android.os.AsyncTask;

import com.fenvetro.gft.android.actions.AuthAction;

public final class LoginTask extends AsyncTask<AuthAction, Void, Void> {
	@Override
	protected final Void doInBackground(AuthAction[] arr) {
		if (arr.length > 0) {
			arr[0].perform(null);
		}
		return null;
	}
}
