/*
 * Receives a call whenever the subscription manager notifies its single listener.
 */
package com.fenvetro.gft.android.subscription;

public interface SubscriptionListener {
    void onSubscriptionChanged();
}
