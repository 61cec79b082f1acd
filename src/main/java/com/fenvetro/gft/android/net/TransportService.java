/*
 * Android service that owns the network session. onCreate marks the session monitor disconnected
 * and schedules a reconnect task on the shared Timer. startNetwork builds a transport and a
 * NetworkClient and observes the login and logout cache entries. The observer callbacks update the
 * session monitor and stop or reset the network on logout or a failed login, and onDestroy cancels
 * the timers and tears everything down.
 */
package com.fenvetro.gft.android.net;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.screens.LoginModel;
import com.fenvetro.screens.LogoutModel;
import com.fenvetro.gft.android.ConnectionHolder;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.actions.SettingsSyncAction;
import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.mobtr.api.crypto.CipherFactory;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;
import com.fenvetro.mobtr.cache.RequestRegistry;
import com.fenvetro.mobtr.transport.Transport;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TransportService extends Service implements Observer {

	ServerInfo transport;
	private final IBinder binder = new TransportBinder(this);
	/**
	 * Built on the thread that constructs the service, so it is bound to that thread's looper.
	 */
	Handler handler = new Handler();

	/**
	 * Cancels a scheduled logout retry, clears the stored login response, marks the monitor
	 * disconnected and stops the network, in that order.
	 */
	final void resetState() {

		if (pendingTask != null)
			pendingTask.cancel();

		ConnectionHolder state = ((DealBookApplication) getApplicationContext()).getSessionMonitor();
		state.setSession((LoginResponse) null);
		state.setState(ConnectionState.DISCONNECTED);
		stopNetwork();
	}

	/**
	 * Delays in milliseconds, since retryDelays[0] is passed to Timer.schedule: 10000 ms is 10 s
	 * and 5 * 60000 ms is 5 minutes.
	 */
	static final long[] retryDelays = { 10000, 5 * 60000 };
	static final long[] idleDelays = { 10000, 30000 };

	int attempts;
	Set listeners = new HashSet();
	Timer timer = new Timer();

	/**
	 * A new task is made on each call because a TimerTask can be scheduled only once; it runs on
	 * the Timer's own thread about 10 s later.
	 */
	final void scheduleReconnect() {
		reconnectTask = new AggregationStepTask(this);
		timer.schedule(reconnectTask, retryDelays[0]);
	}

	final void cancelReconnect() {
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
	}

	final ConnectivityManager getConnectivity() {
		return (ConnectivityManager) ((DealBookApplication) getApplicationContext()).getSystemService(CONNECTIVITY_SERVICE);
	}

	/**
	 * Needs transport to be set, because a null transport throws at getSocketUrl. The observers
	 * added here are removed in stopNetwork.
	 */
	final void startNetwork() {
		active = true;
		String address = transport.getSocketUrl();
		SessionParams info = new SessionParams(this, transport);
		// addresses containing ':' use the direct transport, others the HTTP session
		Transport connector = address != null && address.indexOf(":") >= 0 ? new SocketConnection(info) : new SessionConnector(info);
		RequestRegistry registry = ((DealBookApplication) getApplicationContext()).getConnection();
		LoginModel.obtain(registry).addObserver(this);
		LogoutModel.obtain(registry).addObserver(this);
		networkClient = new NetworkClient(registry, connector, getConnectivity());
		// The listener and executor are set before startDispatch, so the dispatch thread can
		// report errors from its first cycle.
		networkClient.setChangeListener(new SessionCallbacks(this, (byte)0));
		networkClient.setErrorListener(new PostingExecutor(this, (byte)0));
		networkClient.startDispatch();
	}

	final DealBookApplication getDealBookApplication() {
		return (DealBookApplication) getApplicationContext();
	}

	TimerTask reconnectTask;
	NetworkClient networkClient;

	public final void stopNetwork() {
		active = false;
		// With transport cleared, a new ServerInfo must be assigned before startNetwork can run
		// again.
		transport = null;
		// stop requesting
		LoginModel.obtain(((DealBookApplication) getApplicationContext()).getConnection()).removeObserver(this);
		LogoutModel.obtain(((DealBookApplication) getApplicationContext()).getConnection()).removeObserver(this);

		// The null check lets this run when the network was never started, as it can be from
		// resetState and onDestroy.
		if (networkClient != null) {
			Log.i("GFT-MOBTR", "Stoppping the network");
			// Listeners are cleared before shutdown, so errors the dispatch thread still raises
			// are logged instead of posted to this service.
			networkClient.setChangeListener(null);
			networkClient.setErrorListener(null);
			networkClient.shutdown();
			networkClient = null;
		}

		((DealBookApplication) getApplicationContext()).releaseSession();
	}

	@Override
	public final void onChanged(CacheEntry entry) {}

	@Override
	public final void onCompleted(CacheEntry entry) {
        // A completed logout with non-empty dummy text schedules a ServiceRetryTask after 3500 ms.
        // The task is kept so that resetState and onDestroy can cancel it.
        if (entry instanceof LogoutModel) {
            LogoutRequest request = (LogoutRequest) entry.getResponse();
            if (request.getDummy().length() > 0) {
                pendingTask = new ServiceRetryTask(this);
                timer.schedule(pendingTask, 3500);
            }
        }
	}

    private TimerTask pendingTask;

	@Override
	public final void onCreated(CacheEntry entry) {
		if (entry instanceof LogoutModel)
            resetState();
	}

	@Override
	public final void onUpdated(CacheEntry entry) {
		// A successful login marks the monitor connected and, when the token is non-empty, syncs
		// the settings; a failed login stops the network. An update to any other entry resets the
		// whole state.
		if (entry instanceof LoginModel) {
			LoginResponse response = ((LoginModel) entry).notifyChange();
			ConnectionHolder state = ((DealBookApplication) getApplicationContext()).getSessionMonitor();
			state.setSession(response);
			if (response.isSuccessful()) {
				state.setState(ConnectionState.CONNECTED);
				if (response.getToken().length() > 0) {
					// update settings
					new SettingsSyncAction((DealBookApplication) getApplicationContext(), response).execute(null);
				}
			} else {
				state.setState(ConnectionState.DISCONNECTED);
				stopNetwork();
			}
		}
		else {
			resetState();
		}
	}


	static {
		// Runs once when the class loads, before any onCreate, and replaces any loaded cipher key
		// with the built-in one.
		CacheEntry.disableDebug();
		CipherFactory.clearKey();
		CipherFactory.loadKey("-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuQwgUQLN9T0vfmq5St/b\nQZ4PIQxwrSh2d/XmCBIi6JEQrG3zxHV0alaJq5nGY9VwhL+els7rAmhWvpSM3pXd\nAyQtgUr7whFvcaSeqYObzHIde9XYh9xmZeldHFPaaIFjRPlERgEgJIvyp5TMWs1g\nFbU2cZ0Jmh/zp+BihTw03VhxS64VzXG2iPQZPJaMgSENgj/9EFNXBFyXLKoSPdqx\nsVdKdbi0XcWZ02HH1U4r3s+sXOqJ/IqK00ZDSdzPB4J/w7RElb1+/kDMx3KMdgR8\nJ7pRoy+ZdaxJWJA9MFrB30lIgOmJOzIvA5y96Q2DGRFrlwz+5jYmsaiQY9fgzFT+\n1wIDAQAB\n-----END PUBLIC KEY-----");
	}

    private ConnectionNotifier statusListener;

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The server key setting, when present, replaces the built-in key loaded below.
		String serverKey = getDealBookApplication().getSettings().getProperty("server.public.key");
		if (serverKey != null) {
			CipherFactory.clearKey();
			CipherFactory.loadKey(serverKey);
		}
		this.statusListener = new ConnectionNotifier(this.getApplicationContext());
		((DealBookApplication) getApplicationContext()).getSessionMonitor().addListener(this.statusListener);
		((DealBookApplication) getApplicationContext()).getSessionMonitor().setState(ConnectionState.DISCONNECTED);
		// The reconnect task scheduled here fires 10 s after creation.
		this.scheduleReconnect();
	}

	@Override
	public void onDestroy() {
		// Timers are cancelled before stopNetwork so no scheduled task starts later while the
		// network is being torn down.
		this.cancelReconnect();
		if (this.pendingTask != null)
			this.pendingTask.cancel();
		this.stopNetwork();
		((DealBookApplication) getApplicationContext()).getSessionMonitor().removeListener(this.statusListener);
        this.statusListener.dispose();
        this.statusListener = null;
		((DealBookApplication) getApplicationContext()).resetSession();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed and call this
		// again, possibly with a null intent.
		return START_STICKY;
	}

	boolean active = true;

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means onRebind is not called when clients bind again.
		return false;
	}
}
