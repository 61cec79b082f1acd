/*
 * Posted through the error executor when the dispatch loop fails; running it hands the runtime
 * exception to the client's listener through onFatalError.
 */
package com.fenvetro.gft.android.net;

final class ErrorNotifier implements Runnable {
    final DispatchThread thread;
    final RuntimeException cause;

    ErrorNotifier(DispatchThread thread, RuntimeException cause) {
        this.thread = thread;
        this.cause = cause;
    }

    @Override
    public final void run() {
        this.thread.owner.changeListener.onFatalError(cause);
    }
}
