/*
 * Runs posted to the adapter's handler and either delivers a cache entry that is already up to
 * date or shows loading.
 */
package com.fenvetro.gft.android.ui.generic.list;

import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

final class LoadTask implements Runnable {

	final LoadableListAdapter owner;
	final CacheEntry task;
	final Observer listener;

	LoadTask(LoadableListAdapter owner, CacheEntry task, Observer listener) {
		this.owner = owner;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// An up-to-date entry goes straight to the observer's onUpdated, just as a cache update
		// would.
		if (task.isUpToDate())
			listener.onUpdated(task);
		else {
			owner.notifyLoading();
		}
	}
}
