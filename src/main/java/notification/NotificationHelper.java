/*
 * Posts one ongoing, low-importance notification, either as a service's foreground notification or
 * as a plain one. Both entry points first make sure the channel exists, then build a notification
 * whose custom view has a button that opens SplashActivity with an "isNotification" extra. The
 * builder and the channel share CHANNEL_ID, and both paths post under NOTIFICATION_ID, so posting
 * again replaces the notification that is showing.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.StringUtils;
import com.lihang.R;
import com.solrenia.seach.SplashActivity;

public class NotificationHelper {

    public static final int NOTIFICATION_ID = 80000;
    public static final String CHANNEL_ID = "recovery";

    public static void createChannel(Context context) {
        // Channels exist only from Android O; on older releases NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // 检查是否已经存在同名的 NotificationChannel
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel existingChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
        // Creation is skipped when the channel already exists, so repeated calls from
        // startForeground or showNotification cost one lookup.
        if (existingChannel == null) {
            // 创建 NotificationChannel
            NotificationChannelCompat channel = new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(StringUtils.getString(R.string.app_name, (Object[]) null))
                    .build();

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.createNotificationChannel(channel);
        }
    }

    public static Notification buildNotification(Context context) {
        // From API 25 up, FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT; Android 12 and later
        // reject a PendingIntent that sets neither mutability flag.
        int flag = Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // RemoteViews are inflated in the system process from the named package, so the layout has
        // to belong to that package.
        RemoteViews remote = new RemoteViews("com.game.humpbackwhale.recover.master", com.solrenia.seach.R.layout.notification_board);
        PendingIntent intent = createPendingIntent(context, flag);
        // Only the view with this id is wired to the intent; the builder below sets no content
        // intent.
        remote.setOnClickPendingIntent(com.solrenia.seach.R.id.notification_bar_tv_bt, intent);

        // Only-alert-once, no sound and ongoing let a re-post with the same id update silently,
        // and the user cannot swipe it away; PRIORITY_MAX counts only before Android O, where the
        // channel's IMPORTANCE_LOW takes over.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.solrenia.seach.R.mipmap.ic_launcher)
                .setContentText(StringUtils.getString(com.solrenia.seach.R.string.notification_bar_desc, (Object[]) null))
                .setCustomContentView(remote)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();
        return notification;
    }

    /**
     * The request code is fixed, so with FLAG_UPDATE_CURRENT every call returns the same
     * PendingIntent with its extras replaced. CLEAR_TOP finishes any activities above an existing
     * SplashActivity.
     */
    public static PendingIntent createPendingIntent(Context context, int flag) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isNotification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10086, intent, flag);
        return pendingIntent;
    }


    /**
     * The channel is created before startForeground because on Android O and later a foreground
     * notification posted to a missing channel fails.
     */
    public static void startForeground(Service service) {
        createChannel(service);
        Notification notification = buildNotification(service);
        service.startForeground(NOTIFICATION_ID, notification);
    }

    public static void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(context);
        // 构建通知
        Notification notification = buildNotification(context);

        // 显示通知
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


}
