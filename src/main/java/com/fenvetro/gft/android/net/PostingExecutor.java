/*
 * Runs each task on the service handler's thread, wrapped in RunnableGuard so that an exception
 * stops the network instead of escaping the handler.
 */
package com.fenvetro.gft.android.net;

import com.fenvetro.mobtr.transport.TaskRunner;

final class PostingExecutor
    implements TaskRunner
{

    private PostingExecutor(TransportService service)
    {
        this.service = service;
    }

    PostingExecutor(TransportService service, byte marker)
    {
        this(service);
    }

    public final void execute(Runnable runnable)
    {
        service.handler.post(new RunnableGuard(service, runnable));
    }

    final TransportService service;
}
