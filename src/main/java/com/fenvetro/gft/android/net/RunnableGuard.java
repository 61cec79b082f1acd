/*
 * Runs a wrapped task and, if it throws an Exception, logs it and calls stopNetwork on the
 * service; Errors are not caught and still propagate.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

final class RunnableGuard
    implements Runnable
{

    public RunnableGuard(TransportService service, Runnable runnable)
    {
        this.service = service;
        task = runnable;
    }

    public final void run()
    {
        try
        {
            task.run();
            return;
        }
        catch (Exception ex)
        {
            Log.e("APP-MOBTR", "invokeAndWait failed", ex);
            service.stopNetwork();
        }
    }

    final TransportService service;
    private final Runnable task;
}
