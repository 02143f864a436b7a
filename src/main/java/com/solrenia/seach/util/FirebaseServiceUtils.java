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
        // super dispatches to onMessageReceived, so the flags checked below reflect this intent
        // alone once they are cleared here.
        messageReceived = tokenReceived = false;
        super.handleIntent(intent);
        // A message delivered to onMessageReceived logs as foreground, any other push as
        // background; a token intent logs no push.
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
