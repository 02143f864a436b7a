// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push server here. getToken() completes with a
// registration token made once per process on this device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        // A random UUID without its dashes (32 hex characters) made on the device, while real FCM
        // tokens come from the server in another form.
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    }
}
