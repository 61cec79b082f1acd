/*
 * Runnable that WebTokenAction hands to FragmentAction. Running it runs the wrapped callback if
 * one was given; the owner reference is stored but never read.
 */
package com.fenvetro.gft.android.webauth;

/**
 * Callback for web token action
 */
final class WebTokenCallback implements Runnable {
    final WebTokenAction owner;
    final Runnable callback;

    WebTokenCallback(WebTokenAction webTokenAction, Runnable callback) {
        this.owner = webTokenAction;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) callback.run();
    }
}
