/*
 * Enters the foreground in onCreate, so this runs once per service instance rather than once per
 * start request. onStartCommand only returns START_STICKY, and onBind returns null, so the service
 * cannot be bound.
 */
package com.solrenia.seach.serve;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import notification.NotificationHelper;

/**
 * The foreground service that PushServiceManager starts; it shows the ongoing notification and is
 * restarted by the system if killed.
 */
public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.startForeground(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system kills the service it recreates it, which runs onCreate and so
        // startForeground again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
