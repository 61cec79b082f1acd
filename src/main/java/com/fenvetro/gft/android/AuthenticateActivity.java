/*
 * Runs the login screen. It hosts one fragment stack rooted at LoginFragment and listens to the
 * application's session monitor. Each session response it receives ends in one of two ways: a
 * dialog (force login, unsupported version, error text, or password change), or a hand-off to
 * DealBookActivity with optional extras. onCreate binds the transport through the application's
 * service manager, passing a SessionAttachTask that adds this activity as a transport listener;
 * onDestroy removes both listeners and unbinds. It also asks for a region on create and for EULA
 * consent on resume when the stored preferences lack them.
 */
package com.fenvetro.gft.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.navigation.TransportServiceConnector;
import com.fenvetro.gft.android.net.TransportBinder;
import com.fenvetro.gft.android.net.TransportCallbacks;
import com.fenvetro.gft.android.ui.auth.LoginFragment;

public class AuthenticateActivity extends DefaultFragmentActivity implements ConnectionStateListener, TransportCallbacks {

    /**
     * Progress dialog currently on screen, or null; showProgress sets it and dismissProgress
     * clears it.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of onConnected calls since the last onError; it drives the session restart in
     * onConnected.
     */
    private int inactiveCount;
    /**
     * Login stack returned by getFragmentStack; the base onCreate calls setupFragments, so it is
     * set once super.onCreate returns.
     */
    FragmentStack fragmentSwitcher2;

    @Override
    protected final void setupFragments() {
        fragmentSwitcher2 = new FragmentStack(R.id.main_content, LoginFragment.class, getSupportFragmentManager());
    }

    /**
     * Dismisses any progress dialog and refreshes the service manager while this activity is
     * detached from the session monitor, so it gets no monitor events during the refresh; it then
     * subscribes again.
     */
    public final void restartSession(DealBookApplication app) {
        dismissProgress();
        this.getApp().getSessionMonitor().removeListener(this);
        app.getServiceManager().refresh();
        this.getApp().getSessionMonitor().addListener(this);
    }

    /**
     * Reacts only to transitions whose previous state is not CONNECTED, and only once the monitor
     * holds a session response; the new state itself is not inspected.
     */
    @Override
    public final void onStateChanged(ConnectionState before, ConnectionState after) {
        if (ConnectionState.CONNECTED.equals(before)) return;
        final LoginResponse response = getApp().getSessionMonitor().getSession();
        if (response == null) return;

        final DealBookApplication app = getApp();
        dismissProgress();

        String url = response.getAutoUpdateInfo().getUpdateURL();
        if (!response.isSuccessful()) {
            // The response is unsuccessful but valid, so the user is asked whether to force the
            // login; ForceLoginClickListener handles both buttons.
            if (response.isValid()) {
                Log.i("GFT-UI", "Force login needed");
                ForceLoginClickListener listener = new ForceLoginClickListener(this, app, response);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                .setMessage(R.string.authenticate_force)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener)
                .show();
            } else if (!response.getAutoUpdateInfo().isCurrentVersionSupported() && url.length() > 0) {
                // Reached when the response is neither successful nor valid, the running version
                // is unsupported and an update URL is present; the listener receives that URL.
                UrlClickListener listener = new UrlClickListener(this, url);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                .setMessage(R.string.authenticate_update_version_not_supported)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
            } else {
                // Any other failure shows the server's error text and restarts the session at
                // once, without waiting for the OK button.
                Log.i("GFT-UI", "Login failed with error:" + response.getError());
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(response.getError()).setPositiveButton(android.R.string.ok, null).show();
                restartSession(app);
            }
        } else if (response.isNeedChangePassword()) {
            // The login succeeded but the server requires a new password before continuing.
            Log.i("GFT-UI", "Change password needed");
            ChangePasswordClickListener listener = new ChangePasswordClickListener(this, app);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
            .setMessage(R.string.authenticate_change_password)
            .setPositiveButton(R.string.yes, listener)
            .setNegativeButton(R.string.no, listener)
            .show();
        } else {
            onLoginSucceeded();
        }
    }

    @Override
    public final FragmentStack getFragmentStack() {
        return fragmentSwitcher2;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }

    /**
     * Copies the linked-order and hedging permissions into settings, then opens DealBookActivity
     * and finishes this one so Back from the main screen does not return here.
     * DealBookActivity.onCreate reads the extras added below.
     */
    public final void onLoginSucceeded() {
        Log.i("GFT-UI", "Successfully logged in");
        DealBookApplication app = getApp();
        LoginResponse response = app.getSessionMonitor().getSession();
        app.getSettings().setLinkedOrdersEnabled(response.getUserProperties().getLinkedOrdersPermissions());
        app.getSettings().setHedgingEnabled(response.getUserProperties().getHedgingPermissions());


        String url = response.getAutoUpdateInfo().getUpdateURL();
        Intent intent = new Intent(this, DealBookActivity.class);
        // Only a non-empty update URL is forwarded; with an empty string no "UPDATE_URL" extra is
        // added.
        if (url.length() > 0){
            intent.putExtra("UPDATE_URL", url);
        }
        // The info text is forwarded as "FXO_MSG" only when the info code equals 1.
        if (response.getInfoCode() == 1){
            intent.putExtra("FXO_MSG", response.getInfo());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Clearing the field after dismissing means a second call does nothing.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showProgress() {
        // Indeterminate, cancelable progress; cancelling is routed to AuthenticateCancelListener.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.authenticate_progress), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new AuthenticateCancelListener(this));
    }

    @Override
    protected final boolean handleBack() {
        if (fragmentSwitcher2.navigateBack())
            restartSession(getApp());
        else {
            getApp().getServiceManager().stop();
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected final boolean isTransportNeeded() {
        // Returning false stops the base onResume from starting and binding TransportService; this
        // activity binds through the service manager in onCreate instead.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DealBookApplication app = getApp();
        getSupportActionBar().setTitle(R.string.app_header);
        getSupportActionBar().setSubtitle(getText(R.string.authenticate_build) + app.getSettings().getVersion());
        getSupportActionBar().setLogo(R.drawable.logo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The task runs with the service manager's bind and adds this activity as a transport
        // listener only when a service is available.
        app.getServiceManager().bind(new SessionAttachTask(this, app));
        this.getApp().getSessionMonitor().addListener(this);

        // selecting region
        SharedPreferences prefs = app.getSettings().getPrefs();
        // The region chooser appears only when region checking is enabled and no "region"
        // preference is stored; it is not cancelable, so a choice must be made.
        if (!this.getApp().getSettings().isRegionCheckEnabled() || prefs.getString("region", null) != null)
            return;
        RegionClickListener listener = new RegionClickListener(this, prefs);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.regions_title).setItems(R.array.regions, listener).setCancelable(false).show();
    }

    /**
     * Each call increments the counter. The sixth call without an intervening onError gives a
     * count of 6 > 5, which restarts the session and shows a toast. The count is not reset here,
     * so every later call does the same until onError clears it.
     */
    @Override
    public final void onConnected() {
        Log.i("GFT-MOBTR", "Session inactive");
        inactiveCount++;
        if (inactiveCount > 5) {
            restartSession(getApp());
            Toast.makeText(this, R.string.authenticate_no_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDisconnected() {
        Log.i("GFT-MOBTR", "Session reset");
    }

    @Override
    public final void onError() {
        Log.i("GFT-MOBTR", "Session active");
        // Any error callback resets the counter, so the restart needs six onConnected calls in a
        // row.
        inactiveCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the session monitor and, if a transport service is bound, from the
        // transport, then unbinds the service manager.
        this.getApp().getSessionMonitor().removeListener(this);
        TransportServiceConnector cm = this.getApp().getServiceManager();
        TransportBinder tp = cm.getService();
        if (tp != null) tp.removeListener(this);
        cm.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // show eula text
        SharedPreferences prefs = this.getApp().getSettings().getPrefs();
        // The EULA dialog reappears on every resume until "agreement.confirmed" is stored as true;
        // it is not cancelable.
        boolean checkAgreement = prefs.getBoolean("agreement.confirmed", false);
        if (checkAgreement) return;
        AgreementClickListener listener = new AgreementClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
        .setMessage(R.string.eula_text)
        .setPositiveButton(R.string.eula_agree, listener)
        .setNegativeButton(R.string.eula_disagree, listener)
        .setCancelable(false)
        .show();
    }
}
