/*
 * Runs one request/response round per exchange call over a Transport. It connects when needed,
 * gathers one pending change per registered cache entry, sends them, and passes each returned
 * update to the cache through the executor. Progress and failures go out as numbered events that
 * SessionEvent turns into Listener calls. A 3000 timer task flags an unanswered round, and a
 * TransportException resets the session.
 */
package com.fenvetro.gft.android.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;
import com.fenvetro.mobtr.collect.ImmutableList;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.fenvetro.mobtr.collect.ObjectSequence;
import com.fenvetro.mobtr.transport.DirectTaskRunner;
import com.fenvetro.mobtr.transport.Listener;
import com.fenvetro.mobtr.transport.TaskRunner;
import com.fenvetro.mobtr.transport.Transport;
import com.fenvetro.mobtr.transport.TransportException;

import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

final class SessionController
{
	public SessionController(Transport connection, RequestRegistry liveObjects, ConnectivityManager connectivityManager)
    {
        paused = false;
        timeoutScheduled = false;
        this.connectivityManager = connectivityManager;
        this.connection = connection;
        this.liveObjects = liveObjects;
    }

    public final void exchange()
    {
        ObjectArrayList pending = null;
        ObjectSequence requests = null;
        // Nothing is exchanged while every registered request is complete, and the connection is
        // left as it is.
        if(!liveObjects.isAllComplete())
        {
            try
            {
                // isReady opens the transport, which for SocketConnection means connect plus
                // handshake, and event 2 reports the new session. A failure posts event 1 and ends
                // this call without sending.
                if(!connection.isOpen())
                {
                    connection.isReady();
                    postEvent(2, null);
                }
            }
            catch(TransportException e)
            {
                Log.e("APP-MOBTR", "Unable to establish session", e.getOriginalCause());
                postEvent(1, e);
                return;
            }
            for(Enumeration enumeration = liveObjects.getRequests().elements(); enumeration.hasMoreElements();)
            {
                CacheEntry entry = (CacheEntry)enumeration.nextElement();
                // Each entry contributes at most one polled change per call, and the list is
                // created only when the first change appears.
                ChangeRequest diff = entry.pollResponse();
                if(diff != null)
                {
                    if(requests == null)
                    {
                        pending = new ObjectArrayList((byte)0);
                        requests = pending;
                    }
                    pending.add(diff);
                    String message = (new StringBuilder("Sending request ")).append(entry.getResponse()).append("; diff=").append(diff).toString();
                    if(entry.getResponse().isEmpty())
                        Log.i("APP-MOBTR", message);
                }
            }

            // With no changes an empty batch is still sent as a poll; SocketConnection skips
            // writing it while an earlier batch is unanswered.
            if(requests == null)
                requests = ImmutableList.EMPTY;
            requests.size();
            // Only one overdue check is armed at a time. It is scheduled only when a listener is
            // set, so without one timeoutScheduled stays false.
            if(!timeoutScheduled)
            {
                if(timeoutTask != null)
                    timeoutTask.cancel();
                timeoutTask = new ResponseTimeoutTask(this);
                if(timer == null)
                    timer = new Timer();
                if(listener != null)
                {
                    timer.schedule(timeoutTask, 3000L);
                    timeoutScheduled = true;
                }
            }
            
            try
            {
                long time = System.currentTimeMillis();
                // lastResponseTime stamps every attempt, not every answer, so this trips when
                // consecutive attempts are more than 60000 apart. For example, an attempt at 10000
                // followed by one at 75000 gives 65000 and forces a reset, and that reset stamps
                // 75000, so the next call proceeds.
                if(lastResponseTime > 0 && time - lastResponseTime > serverTimeoutMillis)
                {
                    lastResponseTime = time;
                    throw new TransportException("Reset by server timeout");
                }
                lastResponseTime = time;
                // With SocketConnection, open only checks that a connection exists and otherwise
                // throws, which leads into the reset path.
                connection.open();
                postEvent(5, requests);
                connection.send(requests);
                // requests is reused for the received batch. SocketConnection's receive does not
                // wait, so null means nothing has arrived yet.
                requests = connection.receive();
                if(requests != null)
                {
                    postEvent(6, requests);
                    for(int i = 0; i < requests.size(); i++)
                    {
                        UpdateResponse response = (UpdateResponse)requests.getAt(i);
                        if(response != null && executor != null)
                            executor.execute(new DiffDeliveryTask(response, liveObjects));
                    }
                    // An answer disarms the overdue check, and event 4 reports the session as
                    // responsive again.
                    if(timeoutTask != null)
                    {
                        timeoutTask.cancel();
                        timeoutScheduled = false;
                    }
                    postEvent(4, null);
                } else
                {
                    // A missing reply is tolerated while a network is connected or connecting;
                    // with none, the session resets as NO_NETWORK.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if(networkInfo == null || !networkInfo.isConnectedOrConnecting())
                        throw new TransportException("NO_NETWORK");
                }
            }
            catch (TransportException e)
            {
                Log.i("APP-MOBTR", "Resetting session due to", e.getOriginalCause());
                try
                {
                    // A pause of 1000 before teardown spaces out retries; an interrupt only prints
                    // its trace and the reset continues.
                    Thread.sleep(1000L);
                }
                catch(InterruptedException e1)
                {
                    e1.printStackTrace();
                }
                // The registry is refreshed before the connection closes and before event 0
                // reports the reset.
                liveObjects.refreshAll();
                disconnect();
                postEvent(0, e);
            }
            finally
            {
                connection.reset();
            }
        }
    }

    // Event codes are dispatched to the listener by SessionEvent
    public final void postEvent(int i, Object obj)
    {
        // With a null executor, events are dropped and exchange also skips delivering responses.
        if(executor != null)
            executor.execute(new SessionEvent(this, i, obj, (byte)0));
    }

    public final void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public final void setExecutor(TaskRunner executor)
    {
        this.executor = executor;
    }

    final void disconnect()
    {
        connection.close();
    }

    /**
     * Timer.cancel discards every scheduled task, including a pending overdue check, and the next
     * exchange creates a fresh Timer.
     */
    final void cancelTimeout()
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
    
    
    Listener listener;
    /**
     * Written both by exchange and by ResponseTimeoutTask on the timer thread.
     */
    boolean timeoutScheduled;
    private final Transport connection;
    private final RequestRegistry liveObjects;
    private long lastResponseTime;
    private TaskRunner executor = DirectTaskRunner.getInstance();
    private Timer timer;
    private TimerTask timeoutTask;
    private ConnectivityManager connectivityManager;
    private final boolean paused;
    /**
     * Largest gap in milliseconds allowed between exchange attempts before the session is reset.
     */
    private static long serverTimeoutMillis = 60000L;

}
