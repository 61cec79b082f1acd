package com.fenvetro.gft.android.ui.generic.list;

import java.lang.ref.WeakReference;

import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

/**
 * Cache observer that reaches the adapter only through a weak reference, so a long-lived cache
 * entry does not keep the adapter and its context alive.
 */
final class WeakAdapterObserver implements Observer {

	public WeakAdapterObserver(LoadableListAdapter owner, LoadableListAdapter ref) {
        ownerRef = new WeakReference<LoadableListAdapter>(ref);
    }

    public WeakReference ownerRef;

    // detaches this observer once the adapter has been collected
    private LoadableListAdapter getOwner(CacheEntry task) {
        LoadableListAdapter listener = (LoadableListAdapter) ownerRef.get();
        // Once the adapter is collected, the observer removes itself from the entry.
        if (listener == null) {
            task.removeObserver(this);
        }
        return listener;
    }

    @Override
    public final void onCreated(CacheEntry task) {
        // Called only for its side effect of detaching when the adapter is gone.
        getOwner(task);
    }

    @Override
    public final void onChanged(CacheEntry task) {
        LoadableListAdapter listener = getOwner(task);
        if (null != listener)
            listener.notifyLoaded();
    }

    @Override
    public final void onCompleted(CacheEntry task) {
        LoadableListAdapter listener = getOwner(task);
        if (null != listener)
            listener.notifyLoading();
    }

    @Override
    public final void onUpdated(CacheEntry task) {
        LoadableListAdapter listener = getOwner(task);
        // Updated data rebuilds the adapter's model.
        if (null != listener)
            listener.reloadModel();
    }
}
