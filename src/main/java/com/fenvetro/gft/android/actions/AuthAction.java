/*
 * Builds and sends a login request. execute wraps the action in an AuthRunnable and passes it to
 * sendRequest, which asks the application's service manager to connect with netConfig and that
 * runnable. When the runnable runs, it calls fillRequest to fill the login model's request from
 * the stored login, the application settings, the localized language suffix and the device build
 * details. Subclasses override fillRequest to add fields and sendRequest to change how the
 * runnable is started.
 */
package com.fenvetro.gft.android.actions;

import android.os.Build;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.SubscriptionRegion;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.config.AppSettings;
import com.fenvetro.gft.android.net.director.ServerInfo;

/**
 * Action to authorize user in the application.
 */
public class AuthAction extends Action {
	
    protected final String login;
    protected final String server;
    protected final DealBookApplication application;
    /**
     * May be null, since both subclasses pass null; execute checks it before reading its name.
     */
    private final ServerInfo netConfig;

    public AuthAction(DealBookApplication application, String login, String server, ServerInfo netConfig) {
		this.application = application;
		this.login = login;
		this.server = server;
        this.netConfig = netConfig;
	}

	protected void fillRequest(LoginRequest request) {
        AppSettings settings =
                application.getSettings();

        String langSuffix = application.getResources().getString(R.string.language_suffix);
        request.setLogin(login);
        request.setDummyPassword(server);
        request.setAppName(settings.getAppName());
        request.setVersion(settings.getVersion());
        // The vendor string is sent with the language suffix appended, and the suffix is also sent
        // on its own.
        request.setVendor(settings.getVendor() + langSuffix);
        request.setLangSuffix(langSuffix);
        request.setPlatform(android.os.Build.MANUFACTURER + " " + Build.MANUFACTURER +
                " " + Build.MODEL + "/" + Build.VERSION.RELEASE);

        // Auto-select region choice.
        if (settings.isRegionCheckEnabled()) {
            // A region is set only when region checking is enabled and a "region" preference is
            // stored; otherwise the request's region is left as it was.
            String regionChoice = settings.getPrefs().getString("region", null);
            if (regionChoice != null) {
                request.setRegion(SubscriptionRegion.fromName(regionChoice));
            }
        }
	}

    @Override
    public final boolean execute(Runnable callback) {
        if (netConfig != null) {
            String message = "Started authentication on "
                    + netConfig.getName() + " with user: " + login;
        }
        sendRequest(new AuthRunnable(this, callback));
		// Always returns true, because the login result is not known when the request is handed
		// off.
		return true;
	}

    protected void sendRequest(Runnable callback) {
        application.getServiceManager().connect(netConfig, callback);
    }
}
