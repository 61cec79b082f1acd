/*
 * Wraps NewsAction's follow-up task for FragmentAction, so running it is a no-op when the caller
 * passed no task.
 */
package com.fenvetro.gft.android.action.news;

final class CompletionRunnable implements Runnable {

    final NewsAction owner;
    final Runnable callback;

    CompletionRunnable(NewsAction owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
