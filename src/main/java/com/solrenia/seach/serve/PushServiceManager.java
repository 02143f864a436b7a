/*
 * Starts and stops PushService through a single lazily created instance that keeps the application
 * context. startPushService goes through ContextCompat.startForegroundService. Both calls print
 * and swallow any exception, so callers get no signal of failure.
 */
package com.solrenia.seach.serve;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class PushServiceManager {
    public final Context appContext;

    public static PushServiceManager instance;

    public PushServiceManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PushServiceManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed on later calls are ignored
            // once the instance exists.
            instance = new PushServiceManager(context);
        }
        return instance;
    }

    public void stopPushService() {
        try {
            appContext.stopService(new Intent(appContext, PushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPushService() {
        try {
            ContextCompat.startForegroundService(appContext, new Intent(appContext, PushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
