/*
 * Drives the login screen. createView fills the server spinner from the data store, restores the
 * last username and wires the button and the Go key to login. login either toggles a debug mode
 * that swaps the server list, or saves the username and server choice, shows progress and starts
 * ServerInfoTask. The fetched info comes back through onServerInfoReceived, which runs an
 * AuthAction in LoginTask. The username, password, serverInfo and debugMode fields carry state
 * between these steps, so login must run before onServerInfoReceived.
 */
package com.fenvetro.gft.android.ui.auth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetro.gft.android.AuthenticateActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.actions.AuthAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.gft.android.ui.generic.GenericFragment;

import java.util.List;

public class LoginFragment extends GenericFragment {
    /**
     * Chooses which server list the spinner shows. It is read from preferences when the spinner is
     * built and flipped by the debug gesture in login.
     */
    boolean debugMode;
    String username;
    String password;
    /**
     * Set by ServerInfoTask just before it calls onServerInfoReceived.
     */
    ServerInfo serverInfo;

    private Button loginButton;
    private TextView openAccountLink;
    private TextView forgotPasswordLink;

    private Spinner createServerSpinner(View parent, SharedPreferences sp) {
        // debug mode
        debugMode = sp.getBoolean("debug.mode", false);
        List<ServerInfo> serverList = getApp().getDataStore().getServers(debugMode);
        Spinner serverSpinner = (Spinner) parent.findViewById(R.id.server_spinner);
        ArrayAdapter<ServerInfo> adapter = new ArrayAdapter<ServerInfo>(getActivity(),
                android.R.layout.simple_spinner_item, serverList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(adapter);
        // The saved position is restored only when it lies between 1 and the list size minus one.
        // Position 0 and the default -1 keep the first entry. An index past a shorter list is
        // ignored, such as 3 when debug mode now shows 2 servers.
        int lastServer = sp.getInt("server.address.last", -1);
        if (lastServer > 0 && lastServer < serverList.size()) {
        	serverSpinner.setSelection(lastServer);
        }
        return serverSpinner;
    }

    final void onServerInfoReceived() {
		// A fragment left while the fetch ran has no activity to report to.
		if (getActivity() == null)
			return;
		// Because && binds tighter than ||, this means either no info at all, or neither a socket
		// URL nor a gateway URL; one URL is enough to go on. On failure the session restarts, and
		// a toast reports the connection problem.
		if (serverInfo == null ||
				serverInfo.getSocketUrl() == null &&
				serverInfo.getMobileGatewayUrl() == null) {
            // notify user that something is wrong with internet connection
			((AuthenticateActivity)getActivity()).restartSession(getApp());
			Toast.makeText(getActivity(), R.string.authenticate_no_connection, Toast.LENGTH_LONG).show();
		} else {
	        // login sets both fields before the fetch starts, so this holds for a normal login.
	        if (username != null && password != null) {
	            LoginTask loginTask = new LoginTask();
	            loginTask.execute(new AuthAction(getApp(), username, password, serverInfo));
	        }
		}
    }

    final void login(EditText usernameEdit, EditText passwordEdit, Spinner serverSpinner) {
        // get username and password
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        SharedPreferences sp = getApp().getSettings().getPrefs();
        // Toggle debug mode: username is empty and password is "debug"
        if (username.length() == 0 && password.equals("debug")) {
        	// This branch starts no login and shows no progress; it clears the password field.
        	debugMode = !debugMode;
        	passwordEdit.setText("");
        	// The value is committed before the spinner is rebuilt, because createServerSpinner
        	// reads debugMode back from preferences.
        	sp.edit().putBoolean("debug.mode", debugMode).commit();
        	String s = debugMode ? "enabled" : "disabled";
        	Toast.makeText(getActivity(), "Debug mode " + s, Toast.LENGTH_LONG).show();
        	// Reloads the server list for the new mode into the same spinner view that the
        	// listeners hold, so they keep working.
        	createServerSpinner(getView(), sp);
        } else {
            // show progress dialog
        	((AuthenticateActivity)getActivity()).showProgress();
            
            // save recent username
            sp.edit().putString("username.last", username)
                .putInt("server.address.last", (int) serverSpinner.getSelectedItemId())
                .commit();
            
            // The saved item id equals the position for an ArrayAdapter, which createServerSpinner
            // restores next time. The selected ServerInfo itself goes to the background fetch.
            ServerInfo selectedServer = (ServerInfo) serverSpinner.getSelectedItem();
            ServerInfoTask serverInfoTask = new ServerInfoTask(this);
            // The fetch runs off the main thread, and its result arrives in onServerInfoReceived
            // through ServerInfoTask.onPostExecute.
            serverInfoTask.execute(new ServerInfo[] {selectedServer});
        }
    }
    
	@Override
	protected final int getLayoutId() {
		return R.layout.authenticate;
	}

	@Override
	protected final List getItems() {
		// no items for this fragment
		return null;
	}
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = super.createView(inflater, container);
        // set up server spinner
        SharedPreferences sp = getApp().getSettings().getPrefs();
        final Spinner serverSpinner = createServerSpinner(rootView, sp);
        // setup edits
        final EditText usernameEdit = (EditText)rootView.findViewById(R.id.login_username_edit);
        final EditText passwordEdit = (EditText)rootView.findViewById(R.id.login_password_edit);
        // set up copyright text
        TextView copyrightText = (TextView)rootView.findViewById(R.id.copyrightText);
        copyrightText.setText(Formats.formatWithYear(getResources().getString(R.string.authenticate_copyright)));
        // setup web link text views
        openAccountLink = (TextView)rootView.findViewById(R.id.openAccount);
        forgotPasswordLink = (TextView)rootView.findViewById(R.id.forgotPassword);
        // load last saved username
        String lastUsername = sp.getString("username.last", null);
        // Prefills the username saved at the start of the last login attempt, whether or not that
        // attempt succeeded.
        if (lastUsername != null) {
            usernameEdit.append(lastUsername);
        }
        // install listener for "Enter" keyboard key
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this, passwordEdit, usernameEdit, serverSpinner));
        // install listener for button
        loginButton = (Button)rootView.findViewById(R.id.login_button);
        // Both listeners get the same three controls, so Go on the password field and the button
        // behave alike.
        loginButton.setOnClickListener(new LoginButtonClickListener(this, usernameEdit, passwordEdit, serverSpinner));
        return rootView;
	}
	
	public final void showWebLinks() {
		// Called from onActivityCreated after createView. It returns early whenever the link views
		// are missing.
		if ((openAccountLink == null) || (forgotPasswordLink == null)) {
			return; // view is not yet created
		}
        String openAccount = getApp().getSettings().getProperty("web.url.open.account");
        // Each link appears only when its URL property is set; otherwise its visibility stays as
        // the layout defines it.
        if (openAccount != null) {
        	openAccountLink.setText(Html.fromHtml(getString(
            		R.string.authenticate_open_account, openAccount)));
        	openAccountLink.setMovementMethod(LinkMovementMethod.getInstance());
        	openAccountLink.setVisibility(View.VISIBLE);
        }
        String forgotPassword = getApp().getSettings().getProperty("web.url.forgot.password");
        if (forgotPassword != null) {
        	forgotPasswordLink.setText(Html.fromHtml(getString(
            		R.string.authenticate_forgot_password, forgotPassword)));
        	forgotPasswordLink.setMovementMethod(LinkMovementMethod.getInstance());
        	forgotPasswordLink.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	protected final int getProgressId() {
		// Zero here and in getContentId, because progress on this screen goes through
		// AuthenticateActivity.
		return 0;
	}
	
    @Override
    protected final int getContentId() {
    	return 0;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	showWebLinks();
    }

}
