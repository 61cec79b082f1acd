/*
 * Delivers one server update to the cache entry registered under its response's id.
 * SessionController runs one of these through its executor for each update it receives. Updates
 * for ids the registry does not know are logged and dropped, and with no registry the task does
 * nothing.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

final class DiffDeliveryTask implements Runnable {

	private final UpdateResponse diff;
	private final RequestRegistry liveObjects;

	public DiffDeliveryTask(UpdateResponse diff, RequestRegistry liveObjects) {
		this.diff = diff;
		this.liveObjects = liveObjects;
	}
	
	public final void run() {
		if (this.liveObjects != null)
			try {
				CacheEntry callback = this.liveObjects
						.getRequest(this.diff.getResponse().getId());
				if (callback == null) {
					Log.e("APP-MOBTR",
							(new StringBuilder(
									"Got response for unknown live object id -- "))
									.append(this.diff).toString());
					return;
				} else {
					String message = (new StringBuilder("Diff received "))
							.append(this.diff).toString();
					callback.updateRequest(this.diff);
					return;
				}
			} catch (Error e) {
				// Each failure is logged before leaving the task. Errors and RuntimeExceptions
				// propagate unchanged, and other Throwables are wrapped in a RuntimeException
				// whose message joins the cause's text and class.
				Log.e("APP-MOBTR", "Distribute failed", e);
				throw e;
			} catch (RuntimeException e) {
				Log.e("APP-MOBTR", "Distribute failed", e);
				throw e;
			} catch (Throwable e) {
				Log.e("APP-MOBTR", "Distribute failed", e);
				throw new RuntimeException((new StringBuilder())
						.append(e.toString()).append(" ")
						.append(e.getClass().toString()).toString());
			}
	}
	
}
