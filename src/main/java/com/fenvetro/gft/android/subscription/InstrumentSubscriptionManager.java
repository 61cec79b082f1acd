/*
 * Holds the subscribed instrument list, sends it through SubscriptionModel, and saves the list the
 * model returns to preferences so it can be restored on the next start. Edits follow a fixed
 * order: beginSubscriptionChange, then changes to the working list (directly or through the staged
 * set and commitStaged), then endSubscriptionChange to apply them or abortSubscriptionChange to
 * discard them. endSubscriptionChange accepts at most 30 instruments. The listener is notified
 * only by clearStaged and notifyListener.
 */
package com.fenvetro.gft.android.subscription;

import android.util.Log;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.SubscriptionRegion;
import com.fenvetro.account.data.SubscriptionUpdate;
import com.fenvetro.screens.SubscriptionModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class InstrumentSubscriptionManager implements Observer {
    private DealBookApplication application;
    private SubscriptionModel client;
    /**
     * Set by beginSubscriptionChange; endSubscriptionChange throws IllegalStateException while it
     * is false.
     */
    private boolean subscriptionChanging;
    /**
     * Null means no subscription is known, and sendSubscription then sends NO_REGION instead of a
     * list.
     */
    private List subscribed = null;
        // <Instrument>; no more than 30 instruments may be subscribed
    private List workingList/*<instrument>*/ = null;
    private Set stagedSet/*<Instrument>*/ = null;
    private SubscriptionListener listener;

    public InstrumentSubscriptionManager(DealBookApplication application) {
        this.application = application;
        // Registering as an observer makes onUpdated save each subscription the model returns.
        client = SubscriptionModel.obtain(application.getConnection());
        client.addObserver(this);
    }

    /**
     * Sends the full list as a reset, then saves right away if the model already reports being up
     * to date; onUpdated also saves after any later update.
     */
    private void sendSubscription() {
        SubscriptionUpdate subscriptionupdate = client.needsNotify();
        subscriptionupdate.markSubscriptionResetNeeded();
        subscriptionupdate.setDummy("A");
        if (subscribed == null) {
            subscriptionupdate.setRegion(SubscriptionRegion.NO_REGION);
        } else {
            subscriptionupdate.setAdded(new MarshalList(subscribed));
        }
        client.applyResponse(subscriptionupdate);
        if (client.isUpToDate())
            saveSubscription();
    }

    /**
     * Stores the subscription as the getId values joined by commas under
     * "instrument.subscription", the form restoreSubscription reads back. Example: three
     * instruments give "5,12,7".
     */
    private void saveSubscription() {
        // The model's list replaces the local one, so what comes back overrides what was sent.
        subscribed = new ArrayList(client.notifyChange().getSubscribedInstruments());
        Log.i("GFT-DATA", "Returned subscription: " + subscribed);
        StringBuilder stringbuilder = new StringBuilder();

        Instrument instrument;
        for (Iterator iterator = subscribed.iterator(); iterator.hasNext(); stringbuilder.append(
                instrument.getId()).append(",")) {
            instrument = (Instrument) iterator.next();
        }

        if (stringbuilder.length() > 0) {
            stringbuilder.deleteCharAt(stringbuilder.length() - 1);
        }
        application.getSettings().getPrefs().edit().
                putString("instrument.subscription", stringbuilder.toString())
                .commit();
    }

    /**
     * Each saved id becomes a bare Instrument carrying only that id, and unparseable pieces are
     * skipped. A stored "" splits to [""], which fails to parse, so an empty list is sent rather
     * than NO_REGION. A missing key leaves subscribed unchanged.
     */
    public final void restoreSubscription() {
        String s = application.getSettings()
                .getPrefs().getString("instrument.subscription", null);
        if (s != null) {
            String as[] = s.split(",");
            subscribed = new ArrayList(as.length);
            for (int i = 0; i < as.length; i++) {
                try {
                    Instrument instrument = new Instrument();
                    instrument.setId(Integer.parseInt(as[i]));
                    subscribed.add(instrument);
                } catch (NumberFormatException numberformatexception) {}
            }
        }
        sendSubscription();
    }

    public final void setListener(SubscriptionListener subscriptionlistener1) {
        listener = subscriptionlistener1;
    }

    @Override
    public final void onCreated(CacheEntry cacheentry) {
    }

    public final void unregister() {
        client.removeObserver(this);
    }

    @Override
    public final void onChanged(CacheEntry cacheentry1) {
    }

    public final List getSubscribed() {
        // Gives a read-only view of the current list, or a fresh empty list while none is known.
        return subscribed == null ? new ArrayList(0)
                : Collections.unmodifiableList(subscribed);
    }

    @Override
    public final void onCompleted(CacheEntry cacheentry) {
    }

    public final void beginSubscriptionChange() {
        subscriptionChanging = true;
    }

    @Override
    public final void onUpdated(CacheEntry cacheentry) {
        saveSubscription();
    }

    public final List getWorkingList() {
        if (workingList == null) {
            // Copies the subscription so that edits stay off subscribed until
            // endSubscriptionChange.
            workingList = new ArrayList(getSubscribed());
        }
        return workingList;
    }

    public final Set getStagedSet() {
        if (stagedSet == null) {
            stagedSet = new HashSet(10);
        }
        return stagedSet;
    }

    public final void clearStaged() {
        if (stagedSet != null) {
            stagedSet.clear();
            notifyListener();
        }
    }

    /**
     * Instruments already in the working list are dropped from the staged set before appending, so
     * no duplicates are added. The order of the appended ones follows HashSet iteration. The
     * working list is used directly here, so getWorkingList must have been called first.
     */
    public final void commitStaged() {
        if (stagedSet != null) {
            stagedSet.removeAll(workingList);
            workingList.addAll(stagedSet);
            stagedSet.clear();
        }
    }

    /**
     * On success the working list is copied into subscribed in place, edit mode ends, and the list
     * is sent. Over the limit it returns false and stays in edit mode with the working list
     * intact. The staged set is left as it is in both cases.
     */
    public final boolean endSubscriptionChange() {
        if (!subscriptionChanging) {
            throw new IllegalStateException(
                    "Call beginSubscriptionChange() first!");
        } else {
            if (workingList == null) {
                workingList = new ArrayList(getSubscribed());
            }
            // The limit is inclusive: 30 instruments pass and 31 are rejected.
            if (workingList.size() <= 30) {
                if (subscribed == null) {
                    subscribed = new ArrayList(workingList.size());
                }
                subscribed.clear();
                subscribed.addAll(workingList);
                workingList = null;
                subscriptionChanging = false;
                sendSubscription();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Discards the working list and staged set, leaving subscribed untouched; does nothing outside
     * edit mode.
     */
    public final void abortSubscriptionChange() {
        if (subscriptionChanging) {
            workingList = null;
            stagedSet = null;
            subscriptionChanging = false;
        }
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onSubscriptionChanged();
        }
    }

    /**
     * Returns the first tradable instrument in list order, or null when none is tradable or the
     * list is empty.
     */
    public final Instrument findFirstAvailable() {
        List list = getSubscribed();
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Instrument instrument = (Instrument) iterator.next();
                if (instrument.isTradable()) {
                    return instrument;
                }
            } while (true);
        }
        return null;
    }



}
