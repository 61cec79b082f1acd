package com.fenvetro.mobtr.cache;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * Tracks three request versions: the current request, the pending request that updates advance,
 * and the last polled version. It also keeps the current and previous responses. The change
 * listener and observers are notified outside the entry lock.
 */
public abstract class CacheEntry {

    public static boolean debugFlag = true;

    protected boolean active = true;

    private final UpdateResponse baseRequest;
    private UpdateResponse request;
    private UpdateResponse pendingRequest;
    private ChangeRequest response;
    private ChangeRequest previousResponse;
    private int version;
    private boolean refreshNeeded;
    private ChangeListener changeListener;

    private boolean ready = true;

    ///////////////////////////////////////////////////
    // Events support
    ///////////////////////////////////////////////////

    private ListenerList updateListeners = new ListenerList();
    private ListenerList observers = new ListenerList();

    protected CacheEntry(String id, UpdateResponse
            baseRequest) {
        // clone is immediately frozen copy
        this.baseRequest = (UpdateResponse) baseRequest.clone();
        this.baseRequest.getChanges().setId(id); // just in case
        this.baseRequest.freeze(); // make read-only

        // Throws IllegalStateException unless CacheStorer.setStorer was given a non-null store
        // first.
        CacheStore cacheStore = CacheStorer.getStorer();

        boolean loadAndStore = cacheStore != null && active;

        // The caller's object becomes the current request and is frozen. Only the clone above is
        // kept as the reset point.
        this.request = baseRequest;
        this.request.getChanges().setId(id); // just in case
        this.request.freeze(); // make read-only
        this.pendingRequest = request;
        this.response = request.getResponse();
        this.previousResponse = request.getResponse();
        this.version = this.response.getRequestVersion();
        // An invalid initial response makes the first pollResponse start a refresh.
        this.refreshNeeded = !response.isValid();
    }

    private synchronized void notifyChange() {
        UpdateResponse baseRequest = request;
        UpdateResponse prevRequest = (UpdateResponse) baseRequest.clone();
        prevRequest.reverse();
        if (active) {
            CacheStore cacheStore = CacheStorer.getStorer();
            ChangeRequest changeRequest = request.getResponse();
            Object id = changeRequest.getId();
        }
    }

    private void postEvent(int type) {
        observers.fireEvent(new Event(this, type));
    }

    ///////////////////////////////////////////////////
    // Request methods
    ///////////////////////////////////////////////////

    private synchronized boolean acceptResponse(ChangeRequest rsp, boolean force) {
        // Preconditions: the response is complete and carries this entry's id.
        if (!rsp.isComplete())
            throw new IllegalStateException("must be complete");
        if (!getId().equals(rsp.getId()))
            throw new IllegalArgumentException("Request with wrong id: " + getId() + " != " + rsp.getId());
        // forced application
        if (!force && ready && rsp.equals(response))
            return false;
        // Getting back the previous response restores that exact object and its version, with no
        // version bump.
        if (!force && rsp.equals(previousResponse)) {
            // revert response to previous one
            response = previousResponse;
        } else {
            // Any other response gets the next version after the current one, e.g. 4 becomes 5.
            rsp.setRequestVersion(response.getRequestVersion() + 1);
            response = rsp;
            response.freeze();
        }
        ready = true;
        // CHANGED when the request version now equals the response version, COMPLETED otherwise.
        postEvent(isUpToDate() ? Event.CHANGED : Event.COMPLETED);
        return true;
    }

    /**
     * Whether calling fireChange() would fire event.
     *
     * @return whether calling fireChange() would fire event
     */
    private synchronized boolean needsNotify() {
        return shouldNotify();
    }

    /**
     * Rejects an update with a different id, or one whose response version is above the last
     * polled version.
     */
    private synchronized boolean applyUpdate(UpdateResponse update) {
        if (!getId().equals(update.getResponse().getId()))
            throw new IllegalArgumentException("Update with wrong id: " + getId() + " != " + update.getResponse().getId());
        if (version < update.getResponse().getRequestVersion())
            throw new IllegalStateException("Update for unexpected version: " + version + " != " + update.getResponse().getRequestVersion());

        // advance pending request, updating it as well
        update.mergeInto(pendingRequest);
        // The update becomes the pending request. The current request only follows when the
        // versions match below; otherwise it waits here.
        pendingRequest = update;
        // check if new request matches current response
        if (pendingRequest.getResponse().getRequestVersion() != response.getRequestVersion())
            return false;
        // advance current request
        onRequestChanged(request, pendingRequest);
        request = pendingRequest;
        return true;
    }

    public static void disableDebug() {
        debugFlag = false;
    }

    /**
     * Checks whether the change listener should be notified about this entry.
     *
     * @return <code>true</code> if the entry is ready and needs a refresh or an update
     */
    private boolean shouldNotify() {
        // Only a ready entry notifies. With a refresh pending, either a non-empty invalid response
        // or an out-of-date entry qualifies, since && binds before ||. Without a refresh, the last
        // polled version must equal the pending version and the entry must be out of date.
        boolean notify = false;
        if (ready) {
            if (refreshNeeded) {
                if (!response.isEmpty() && !response.isValid() || !isUpToDate()) {
                    notify = true;
                }
            } else if (version == pendingRequest.getResponse().getRequestVersion() && !isUpToDate()) {
                notify = true;
            }
        }
        return notify;
    }

    /**
     * Marks the entry as needing refresh.
     */
    private synchronized void requestRefresh() {
        refreshNeeded = true;
    }

    /**
     * This method completely resets entry to it's original state.
     */
    synchronized final void reset() {
        int eventType = Event.CHANGED;
        getId();
        UpdateResponse base = baseRequest;
        // Computed before the fields are overwritten, so it still sees the old response and
        // previousResponse.
        ChangeRequest response = computeResponse(base);
        this.request = base;
        this.pendingRequest = this.request;
        this.response = this.request.getResponse();
        this.previousResponse = this.request.getResponse();
        this.version = this.response.getRequestVersion();
        // Reapplied through the normal path, which bumps the version and fires a change.
        if (response != null)
            applyResponse(response);
        ready = true;
        refresh();
        if (ready && !isUpToDate())
            eventType = Event.COMPLETED;
        postEvent(ready ? eventType : Event.CREATED);
    }

    protected void onRequestChanged(UpdateResponse prev, UpdateResponse curr) {
    }

    /**
     * Receives answer and completes request. If action completes the request, calls fireChange.
     *
     * @param rsp response to apply
     */
    public final void applyResponse(ChangeRequest rsp) {
        applyResponse(rsp, false);
    }

    /**
     * Receives answer and completes request. If action completes the request, calls fireChange.
     *
     * @param rsp response to apply
     * @param clear whether to apply the response even if it matches the current or previous one
     */
    public final void applyResponse(ChangeRequest rsp, boolean clear) {
        // clear is passed as force: it bypasses the equal-to-current and equal-to-previous
        // shortcuts.
        if (acceptResponse(rsp, clear))
            fireChange();
    }

    protected ChangeRequest computeResponse(UpdateResponse request) {
        ChangeRequest response = getRequest().getResponse();
        if (response.isValid() || !previousResponse.equals(response))
            response = previousResponse;
        if (response.isValid() || !this.response.equals(response))
            response = this.response;
        response = (ChangeRequest) response.copyOnWrite();
        // The result takes the version of the given request, not of the current response.
        response.setRequestVersion(request.getResponse().getRequestVersion());
        return response;
    }

    public final void removeObserver(Observer observer) {
        // A fresh adapter finds the registered one because ObserverAdapter.equals compares the
        // wrapped observers.
        observers.removeListener(new ObserverAdapter(observer));
    }

    ///////////////////////////////////////////////////
    // Requests Info
    ///////////////////////////////////////////////////

    /**
     * Returns identifier of a request
     *
     * @return String identifier of a request
     */
    public final synchronized String getId() {
        return getRequest().getResponse().getId();
    }

    public final synchronized boolean isUpToDate() {
        // For example, request version 5 with response version 5 is up to date; 5 with 6 is not.
        return getRequest().getResponse().getRequestVersion() == getResponse().getRequestVersion();
    }

    /**
     * Returns the request.
     *
     * @return requests.
     */
    public final synchronized UpdateResponse getRequest() {
        return request;
    }

    /**
     * Returns the current response.
     *
     * @return current response.
     */
    public final synchronized ChangeRequest getResponse() {
        return response;
    }

    public final void refresh() {
        requestRefresh();
        fireChange();
    }

    ///////////////////////////////////////////////////
    // Helper methods
    ///////////////////////////////////////////////////

    public final synchronized ChangeRequest copyResponse() {
        return (ChangeRequest) response.clone();
    }

    /**
     * This method polls cache entry to be set up to date.
     * @return change request for this cache entry, can be null
     */
    public synchronized ChangeRequest pollResponse() {
        ChangeRequest response = null;
        if (shouldNotify()) {
            if (refreshNeeded) {
                // start new update (version of new request = version of previous response)
                refreshNeeded = false;
                // The refresh starts from empty pending and previous states.
                pendingRequest = (UpdateResponse) pendingRequest.newEmpty();
                previousResponse = (ChangeRequest) this.response.newEmpty();
                // force new version
                if (isUpToDate()) {
                    this.response = (ChangeRequest) this.response.clone();
                    this.response.setRequestVersion(this.response.getRequestVersion() + 1);
                    this.response.freeze();
                }
            } else {
                // Without a refresh, the polled version must equal the pending version and the
                // response version must exceed it.
                if (version < pendingRequest.getResponse().getRequestVersion())
                    throw new IllegalStateException("This cannot happen: " + version + " < " + request.getResponse().getRequestVersion());
                if (version > pendingRequest.getResponse().getRequestVersion())
                    // update in progress
                    return null;
                if (this.response.getRequestVersion() < version)
                    throw new IllegalStateException("This cannot happen: " + this.response.getRequestVersion() + " < " + this.version);
                if (this.response.getRequestVersion() == version)
                    // up-to-date
                    return null;
            }
            response = (ChangeRequest) this.response.clone();
            // From now on, shouldNotify stays false until a newer pending version or a refresh
            // arrives.
            previousResponse = this.response;
            version = response.getRequestVersion();
        }
        return response;
    }

    /**
     * This method sets up change listener for this cache entry.
     *
     * @param changeListener listener set up.
     */
    final synchronized void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void addObserver(Observer l) {
        observers.addListener(new ObserverAdapter(l));
    }

    ///////////////////////////////////////////////////
    // Change and Update Request support
    ///////////////////////////////////////////////////

    /**
     * Updates the change request by the supplied update.
     *
     * @param update UpdateResponse instance to update request.
     */
    public void updateRequest(UpdateResponse update) {
        // Up-to-date state is captured before and after, so observers hear when it flips.
        boolean syncWasUpToDate = isUpToDate();
        if (applyUpdate(update)) {
            updateListeners.fireEvent(this);
            postEvent(Event.UPDATED);
        }
        // Runs whether or not the request advanced.
        fireChange();
        // Runs only while debugFlag is set; disableDebug clears it for every entry.
        if (debugFlag)
            notifyChange();
        // notify observers if up-to-date state has changed
        boolean asyncIsUpToDate = isUpToDate();
        if (syncWasUpToDate != asyncIsUpToDate)
            postEvent(asyncIsUpToDate ? Event.CHANGED : Event.COMPLETED);
    }

    final void fireChange() {
        // The listener field is read once. Called without the entry lock, so onChange runs outside
        // it.
        ChangeListener cl = changeListener;
        if (cl != null && needsNotify())
            cl.onChange(this);
    }
}
