/*
 * Reads ControllerModel.getSetNotify on every broadcast, so a change to the setting takes effect
 * at the next screen event and the receiver keeps no state of its own.
 */
package com.solrenia.seach.keep.Notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrenia.seach.model.ControllerModel;

import notification.NotificationHelper;

/**
 * On screen on, off and unlock, puts the ongoing notification back, or takes it away when the
 * user switched it off in the settings.
 */
public class PrivacyNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ControllerModel.getSetNotify()) {
            NotificationHelper.showNotification(context);
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels only the notification posted under NotificationHelper.NOTIFICATION_ID;
            // cancelling one that is not shown has no effect.
            manager.cancel(NotificationHelper.NOTIFICATION_ID);
        }
    }
}
