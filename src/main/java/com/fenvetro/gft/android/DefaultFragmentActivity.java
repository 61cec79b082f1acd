/*
 * Base for the app's fragment screens. onCreate fixes portrait orientation, sets the subclass
 * layout and calls setupFragments before updating the action bar, then subscribes to the session
 * monitor. While resumed it starts and binds TransportService if isTransportNeeded allows it, and
 * onPause unbinds it. isResumed tracks whether the screen is in the foreground. When the session
 * leaves CONNECTED for DISCONNECTED or NO_CONNECTION, it either returns to login or shows a
 * non-cancelable dialog whose button goes to RetryClickListener.
 */
package com.fenvetro.gft.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.net.TransportBinder;
import com.fenvetro.gft.android.net.TransportCallbacks;
import com.fenvetro.gft.android.net.TransportService;

public abstract class DefaultFragmentActivity extends SherlockFragmentActivity
    implements FragmentStackProvider, ConnectionStateListener, TransportCallbacks {

    /*
     * Connection to the network transport service
     */
    TransportBinder transport;
    /**
     * Created in onResume and cleared in onPause.
     */
    private ServiceConnection transportConnection;

    /*
     * Fragment stack of this activity
     */
    protected FragmentStack fragmentSwitcher;

    /**
     * True between onResume and onPause; it decides whether a lost connection shows a dialog or
     * goes to login.
     */
    boolean isResumed;
    /**
     * A subclass may change this so returnToLogin only finishes the activity.
     */
    protected ExitMode returnPolicy = ExitMode.RETURN_TO_LOGIN;

    /**
     * Called from onCreate after setContentView and before updateActionBar, so it must create the
     * stack that getFragmentStack returns.
     */
    protected abstract void setupFragments();

    @Override
    public void onStateChanged(ConnectionState before, ConnectionState after) {
        // Only transitions from CONNECTED into DISCONNECTED or NO_CONNECTION are handled.
        if (!ConnectionState.CONNECTED.equals(before)) return;
        if (!ConnectionState.DISCONNECTED.equals(after) && !ConnectionState.NO_CONNECTION.equals(after)) return;

        LoginResponse session = getApp().getSessionMonitor().getSession();

        // && binds tighter than ||. A backgrounded screen always returns to login, and because
        // isResumed is false it only finishes. A resumed screen does the same when it was
        // DISCONNECTED with no session: for example, resumed, DISCONNECTED and session null calls
        // returnToLogin(true), which starts AuthenticateActivity.
        if (!isResumed || ConnectionState.DISCONNECTED.equals(after) && session == null) {
            returnToLogin(isResumed);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (ConnectionState.NO_CONNECTION.equals(after)) {
            builder.setMessage(R.string.connection_lost);
            Log.i("GFT-DATA", "Connection lost");
        } else {
            // Reached only for DISCONNECTED while resumed with a session present, so session is
            // non-null here.
            builder.setMessage(session.getError());
            Log.i("GFT-DATA", "Session is closed: " + session);
        }
        builder.setPositiveButton(R.string.close_button, new RetryClickListener(this))
        .setCancelable(false).show();
    }

    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public abstract FragmentStack getFragmentStack();

    protected abstract int getLayoutId();

    // don't return to login screen if app was put into background
    void returnToLogin(boolean isForeground) {
        // The activity always finishes; login starts only under RETURN_TO_LOGIN while in the
        // foreground.
        if (returnPolicy == ExitMode.RETURN_TO_LOGIN && isForeground)
            startActivity(new Intent(this, AuthenticateActivity.class));
        finish();
    }

    protected boolean isTransportNeeded() {
        return true;
    }

    // returns true if back key is processed (backstack not empty)
    protected boolean handleBack() {
        // Default Back handling pops the subclass's stack.
        return getFragmentStack().navigateBack();
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onError() {

    }

    protected DealBookApplication getApp() {
        return (DealBookApplication) getApplication();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // getFragmentStack can return null before setupFragments has run; the update is skipped
        // then.
        if (getFragmentStack() != null) updateActionBar();
    }

    private void updateActionBar(){
        // The up arrow and home button are enabled only when the stack is below its root.
        boolean isRoot = getFragmentStack().isAtRoot();
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isRoot);
        getSupportActionBar().setHomeButtonEnabled(!isRoot);
        getSupportActionBar().setLogo(R.drawable.logo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        this.setupFragments();
        updateActionBar();
        getApp().getSessionMonitor().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().getSessionMonitor().removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home item is reported as handled even when nothing was popped.
            handleBack();
        } else {
            success = false;
        }

        return success;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed before the reference is dropped and the service unbound.
        if (this.transport != null)
            this.transport.removeListener(this);

        transport = null;

        if (transportConnection != null)
            unbindService(transportConnection);
        transportConnection = null;

        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.isTransportNeeded()) {
            Intent intent = new Intent(this, TransportService.class);
            getApp().startService(intent);
            transportConnection = new DealBookServiceConnection(this);
            // Flags 0 means the bind does not create the service; startService just above makes
            // sure it is running.
            bindService(intent, transportConnection, 0);
        }

        isResumed = true;
    }
}
