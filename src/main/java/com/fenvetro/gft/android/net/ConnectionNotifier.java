/*
 * Mirrors the connection state in the status bar. Entering CONNECTED posts an ongoing notification
 * with id 1 that opens DealBookActivity, and any other state cancels every notification of the
 * app. dispose cancels id 1 and drops the context, so no state change may be delivered after it.
 */
package com.fenvetro.gft.android.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.ConnectionStateListener;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

public final class ConnectionNotifier implements ConnectionStateListener {
	
    private Context context;

    public ConnectionNotifier(Context context)
    {
        this.context = context;
    }

    public final void dispose()
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
        notificationManager.cancel(1);
        context = null;
    }

    public final void onStateChanged(ConnectionState oldState, ConnectionState newState)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
        // equals is called on the constant, so a null newState counts as not connected and cancels
        // instead of throwing.
        if(!ConnectionState.CONNECTED.equals(newState))
        {
            notificationManager.cancelAll();
            return;
        } else
        {
            long now = System.currentTimeMillis();
            Resources resources = context.getResources();
            Intent intent = new Intent(context, DealBookActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so a matching existing pending
            // intent is updated rather than a second one created.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0x8000000);
            Notification notification = new Notification(R.drawable.icon_desktop, null, now);
            // Flag 2 is Notification.FLAG_ONGOING_EVENT, which marks the notification as ongoing
            // for as long as the connection lasts.
            notification.flags = 2 | notification.flags;
            notification.setLatestEventInfo(context, resources.getString(R.string.notification_title), resources.getString(R.string.notification_text), pendingIntent);
            // Reusing id 1, the same id dispose cancels, replaces an earlier connected
            // notification instead of adding another.
            notificationManager.notify(1, notification);
            return;
        }
    }	

}
