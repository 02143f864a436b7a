package com.solrenia.seach.util;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseServiceUtils extends FirebaseMessagingService {
    public boolean messageReceived = false;
    public boolean tokenReceived = false;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        messageReceived = true;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        tokenReceived = true;
        AnalyticsLogger.logEventWithValue(this, "initFirebaseService", "success");
    }

    @Override
    public void handleIntent(Intent intent) {
        // super dispatches to onMessageReceived, so the flags checked below already reflect this
        // intent.
        super.handleIntent(intent);
        // Flags are instance fields and are never reset. Once a message arrives, every later
        // intent on this instance logs as foreground. Once a token arrives, nothing more is
        // logged.
        if (!tokenReceived) {
            if (messageReceived) {
                AnalyticsLogger.logEventWithValue(this, "foregroundPush", "success");
            } else {
                AnalyticsLogger.logEventWithValue(this, "backgroundPush", "success");
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(FirebaseServiceUtils::onTaskComplete);
    }

    public static void onTaskComplete(Task task) {
    }
}
