/*
 * Fetches server info on a background thread for the server chosen in LoginFragment.login. Back on
 * the main thread, it stores the result in the fragment and calls onServerInfoReceived, which also
 * handles a null result.
 */
package com.fenvetro.gft.android.ui.auth;

import android.os.AsyncTask;
import android.util.Log;

import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.gft.android.net.director.ServerInfoFetcher;

final class ServerInfoTask extends AsyncTask<ServerInfo, Void, ServerInfo> {
	final LoginFragment fragment;

	ServerInfoTask(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final ServerInfo doInBackground(ServerInfo[] params) {
		Log.i("GFT-DATA", "Retrieving server info");
		// Only the first parameter is used, and login always passes exactly one.
		return ServerInfoFetcher.fetchServerInfo(params[0]);
	}

	@Override
	protected final void onPostExecute(final ServerInfo _serverInfo) {
		fragment.serverInfo = _serverInfo;
		fragment.onServerInfoReceived();
	}
}
