/*
 * Holds application-wide objects and creates each one on first access through its getter. Most
 * getters use double-checked locking on volatile fields, with the application instance as the
 * lock. releaseSession and resetSession drop session-scoped objects so that the next getter call
 * builds fresh ones. onCreate records the debuggable flag, installs a no-op cache store and
 * creates the ConnectionHolder that activities use as their session monitor.
 */
package com.fenvetro.gft.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.fenvetro.gft.android.config.AppSettings;
import com.fenvetro.gft.android.config.ServerList;
import com.fenvetro.gft.android.navigation.TransportServiceConnector;
import com.fenvetro.gft.android.subscription.InstrumentCache;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;
import com.fenvetro.gft.android.ui.order.OrderEditorState;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.edit.tree.InstrumentTreeProvider;
import com.fenvetro.gft.android.ui.trades.orders.OrdersDataManager;
import com.fenvetro.mobtr.cache.CacheStorer;
import com.fenvetro.mobtr.cache.ChangeListener;
import com.fenvetro.mobtr.cache.NoOpCacheStore;
import com.fenvetro.mobtr.cache.RequestRegistry;

public class DealBookApplication extends Application {

    /**
     * Set in onCreate from the FLAG_DEBUGGABLE bit of the application info.
     */
    public static boolean isDebuggable;

    private volatile AppSettings settings;

    private volatile ServerList dataStore;

    private volatile InstrumentSubscriptionManager sessionData;

    private volatile ChartController chartModel;

    private volatile OrderEditorState dialogState;

    private volatile InstrumentCache cache;

    private volatile InstrumentTreeProvider quoteTree;

    /**
     * Created once in onCreate, with no lazy getter; getSessionMonitor returns it as is.
     */
    private ConnectionHolder sessionMonitor;

    private volatile TransportServiceConnector serviceManager;

    private volatile RequestRegistry connection;

    /**
     * Created by getOrderManager without locking; releaseSession releases and clears it.
     */
    private OrdersDataManager orderManager;

    public final OrdersDataManager getOrderManager() {
        if (orderManager == null){
            orderManager = new OrdersDataManager(this);
        }
        return orderManager;
    }

    /**
     * The unlocked check skips locking once the object exists. The second check inside the lock
     * keeps two threads from both creating an instance. Because the field is volatile, other
     * threads see a fully constructed object.
     */
    public final RequestRegistry getConnection() {
        if (connection == null)
            synchronized (this) {
            if (connection == null) {
                connection = new RequestRegistry();
            }
        }
        return connection;
    }

    public final InstrumentSubscriptionManager getSessionData() {
        if (sessionData == null)
            synchronized (this) {
            if (sessionData == null) {
                sessionData = new InstrumentSubscriptionManager(this);
            }
        }
        return sessionData;
    }

    public final InstrumentCache getCache() {
        if (cache == null)
            synchronized (this) {
            if (cache == null) {
                cache = new InstrumentCache();
            }
        }
        return cache;
    }

    public final OrderEditorState getDialogState() {
        if (dialogState == null)
            synchronized (this) {
            if (dialogState == null) {
                dialogState = new OrderEditorState();
            }
        }
        return dialogState;
    }

    public final InstrumentTreeProvider getQuoteTree() {
        if (quoteTree == null)
            synchronized (this) {
            if (quoteTree == null) {
                quoteTree = new InstrumentTreeProvider(this);
            }
        }
        return quoteTree;
    }

    /**
     * Releases everything tied to the logged-in session: unregisters subscriptions, saves chart
     * settings before dropping the chart model, drops the quote tree, releases orders and resets
     * the request registry. Later getter calls create new instances.
     */
    public final synchronized void releaseSession() {
        if (sessionData != null) {
            sessionData.unregister();
            sessionData = null;
        }
        if (chartModel != null) {
            getSettings().saveChart(chartModel);
            chartModel = null;
        }
        if (quoteTree != null)
            quoteTree = null;

        if (orderManager != null){
            orderManager.release();
            orderManager = null;
        }

        if (connection != null){
            // The change listener is detached before resetAll, so the reset is not reported to the
            // old listener.
            connection.setChangeListener((ChangeListener) null);
            new NoOpCacheStore();
            this.connection.resetAll();
            connection = null;
        }
    }

    public final ConnectionHolder getSessionMonitor() {
        return sessionMonitor;
    }

    /**
     * Same as releaseSession for subscriptions, quote tree and registry, but keeps the chart model
     * and order manager; it also resets the session monitor's state.
     */
    public final synchronized void resetSession() {
        if (sessionData != null) {
            sessionData.unregister();
            sessionData = null;
        }
        if (quoteTree != null) {
            quoteTree = null;
        }

        if (connection != null){
            connection.setChangeListener((ChangeListener) null);
            new NoOpCacheStore();
            this.connection.resetAll();
            connection = null;
        }
        ConnectionHolder.reset(sessionMonitor);
    }

    public final AppSettings getSettings() {
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    settings = new AppSettings(this);
                }
            }
        }
        return settings;
    }

    public final ServerList getDataStore() {
        if (dataStore == null)
           synchronized (this) {
            if (dataStore == null) {
                dataStore = new ServerList(this);
            }
        }
        return dataStore;
    }

    /**
     * The model is loaded from settings before being stored in the field, so the unlocked fast
     * path never returns an unloaded model.
     */
    public final ChartController getChartModel() {
        if (chartModel == null) {
            synchronized (this) {
                if (chartModel == null) {
                    ChartController model = new ChartController(this);
                    this.getSettings().loadChart(model);
                    chartModel = model;
                }
            }
        }
        return chartModel;
    }

    public final TransportServiceConnector getServiceManager() {
        if (serviceManager == null) {
            synchronized (this) {
                if (serviceManager == null) {
                    serviceManager = new TransportServiceConnector(this);
                }
            }
        }
        return serviceManager;
    }

    @Override
    public void onCreate() {
        // True when the FLAG_DEBUGGABLE bit is set in the application flags.
        isDebuggable =  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        // Installs the no-op store before any cache code runs.
        CacheStorer.setStorer(new NoOpCacheStore());
        sessionMonitor = new ConnectionHolder();
    }

    @Override
    public void onTerminate() {
        // Refreshes the service manager only if it has already been created.
        if (serviceManager != null) {
        	serviceManager.refresh();
        }
    }
}
