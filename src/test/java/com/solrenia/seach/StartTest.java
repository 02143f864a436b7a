/*
 * Robolectric tests of the app's start path: the launcher through the offer to the main screen,
 * the open ad, going to the background, the purchase recheck, the splash's storage and consent
 * branches, and the ongoing notification with its setting switch. Each test builds or launches
 * activities, drives their lifecycle, then pumps the main looper with idle, which also sleeps so
 * the app's background threads can move on. Results are read back from Robolectric shadows: the
 * started-intent and started-service queues, toasts and posted notifications. Billing runs against
 * the stub store, which holds purchases only when a test adds them, and reset puts the shared
 * static state back before every test.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.activity.SettingActivity;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.serve.PushService;
import com.solrenia.seach.util.ConsentHelper;
import com.solrenia.seach.util.ads.AdMobManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notification.NotificationHelper;
import prefs.PrefsHelper;

/** The launcher to the main screen; the notification launch; the ongoing notification and its setting. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cast to App in the first test only works if the manifest names App as the application
     * class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // BillingClient keeps its products, purchases and payNext flag in static fields, so
        // without this one test's purchases would still be visible to the next test.
        BillingClient.resetStore();
        ControllerModel.setTest(false);
        ControllerModel.setSubsWeekly(false);
        ControllerModel.setSetNotify(true);
        // The order map starts empty so that the purchase test's wait loop, which runs until the
        // map holds two entries, counts only writes made during that test.
        PrefsHelper.put("_orderId", new HashMap<String, String>());
    }

    @Test
    public void launcherReachesMainPastTheOffer() {
        Activity top = StartApp.launch();
        // 0 is PackageManager.PERMISSION_GRANTED, so launching must leave the notification
        // permission granted.
        assertEquals(0, app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(((App) app).hasStartedActivities()); // App follows its activities
        List<String> services = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the queue, so the loop ends at
        // null after collecting every service started so far.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) services.add(next.getComponent().getClassName());
        assertTrue(services.contains(PushService.class.getName()));
        // click takes the name of a view id and returns the activity on top afterwards; the second
        // click's result must be MainActivity.
        top = StartApp.click(top, "btn_close");
        assertEquals(MainActivity.class, StartApp.click(top, "noBt").getClass());
    }

    @Test
    public void anOpenAdShowsOnMainAfterTheOfferOverItIsDestroyed() {
        AdMobManager.instance = null; // built for this test's application, as in a new process
        // The lifecycle steps follow Android's order when the offer closes: the offer pauses, main
        // resumes, and only then is the offer stopped and destroyed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        ActivityController<TryActivity> offer = Robolectric.buildActivity(TryActivity.class).setup();
        offer.pause();
        main.resume();
        offer.stop().destroy();
        idle(1);
        AdMobManager ads = AdMobManager.getInstance(main.get());
        MobileAds.fillNextLoads(1, 0);
        ads.preloadAppOpenAd();
        idle(1);
        // A one-element array lets the lambda record the dismissal, because a captured local
        // variable cannot be reassigned.
        boolean[] dismissed = {false};
        ads.showOpenAd(() -> dismissed[0] = true, "test");
        idle(1);
        // This holds only if showOpenAd ran the dismiss callback within the idled second.
        assertTrue(dismissed[0]);
    }

    @Test
    public void goingToTheBackgroundFinishesTheTrackedScreensOfTheAppOnly() {
        // The static counter is zeroed so that activities started in earlier tests do not count as
        // still in the foreground.
        App.startedActivityCount = 0;
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        App.activities.add(setting.get());
        // A plain Activity is tracked as well, to show that being in the list alone does not get a
        // screen finished.
        App.activities.add(other.get());
        try {
            setting.pause().stop();
            assertFalse(setting.get().isFinishing()); // another screen is still started
            other.pause().stop();
            assertTrue(setting.get().isFinishing());
            assertFalse(other.get().isFinishing());
        } finally {
            // Clearing in finally keeps these activities out of later tests even when an assertion
            // fails.
            App.activities.clear();
        }
    }

    @Test
    public void purchaseRechecksKeepBothOrderIds() throws Exception {
        // One SUBS and one INAPP purchase are added because the stub answers queryPurchasesAsync
        // per product type; both must be in place before MainActivity is built.
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, purchase("GPA.sub", "3_free_weekly_pay"));
        BillingClient.addPurchase(BillingClient.ProductType.INAPP, purchase("GPA.inapp", "restore_data"));
        Robolectric.buildActivity(MainActivity.class).setup();
        Map<String, String> orders = PrefsHelper.get("_orderId");
        // Polls for at most 20 idled seconds and rereads the map each round; if both order IDs are
        // stored after the third idle, the loop stops with i at 3.
        for (int i = 0; i < 20 && orders.size() < 2; i++, orders = PrefsHelper.get("_orderId")) idle(1);
        assertEquals("GPA.sub", orders.get("3_free_weekly_pay"));
        assertEquals("GPA.inapp", orders.get("restore_data"));
        assertTrue(ControllerModel.isSubsWeekly());
    }

    @Test
    public void deniedStorageShowsTheDialogAndStays() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(1);
        // the user comes back from the all-files-access screen without granting it
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(splash.getString(R.string.permission_storage_title), toast.getText().toString());
        assertTrue(splash.permissionDialog.isShow());
        assertFalse(splash.isFinishing());
        // started removes every queued intent, so an empty result means no MainActivity intent was
        // started at any point.
        assertTrue(started(splash, MainActivity.class).isEmpty());
    }

    @Test
    public void consentFormErrorOpensMainOnce() {
        // The splash is only created, not started or resumed, so the only thing that can open
        // MainActivity is handleConsentStatus.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ConsentHelper.handleConsentStatus(splash, UserMessagingPlatform.getConsentInformation(splash),
                new FormError(1, "form"));
        // Eight seconds leaves room for any delayed second start, which the exact count of 1 would
        // catch.
        idle(8);
        assertEquals(1, started(splash, MainActivity.class).size());
    }

    @Test
    public void notificationButtonOpensThePhotoScanOverMain() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Nothing in this test posts the notification, so it must already be posted when the test
        // begins.
        Notification notification = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID);
        assertNotNull(notification);
        // The RemoteViews are inflated into a throwaway FrameLayout so that the button's click can
        // be performed as it would be in the shade.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_bar_tv_bt).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isNotification", false));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ControllerModel.setSubsWeekly(true);
        // Clearing scanType first means the check at the end sees only a value set during this
        // run.
        ScanActivity.scanType = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && !splash.isFinishing(); i++) idle(1);
        List<Intent> opened = new ArrayList<>();
        // Each popped intent is put at the front, so opened holds them in the reverse of the
        // shadow's order; the test expects MainActivity first and ScanActivity second.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) opened.add(0, next);
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(ScanActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("photo", ScanActivity.scanType);
    }

    @Test
    public void settingSwitchesTheNotificationOff() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // reset set the notify flag to true, so the first click turns it off and the second turns
        // it back on.
        setting.findViewById(R.id.setting_notify_switch).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(1);
        // The notification state is checked only after a broadcast and one idled second, for both
        // the off step and the on step.
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));

        setting.findViewById(R.id.setting_notify_switch).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(1);
        assertNotNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));
    }

    private static Purchase purchase(String orderId, String product) throws Exception {
        // The JSON has an orderId, a productId, purchaseState 1, a token "t-" plus the orderId and
        // an empty signature; for example, "GPA.sub" gives the token "t-GPA.sub".
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + product
                + "\",\"purchaseState\":1,\"purchaseToken\":\"t-" + orderId + "\"}", "");
    }

    private static List<Intent> started(Activity activity, Class<?> type) {
        List<Intent> out = new ArrayList<>();
        // Non-matching intents are drained as well, so a second call on the same activity returns
        // an empty list.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped so the class-name check never dereferences
            // null.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) out.add(next);
        }
        return out;
    }

    /** Runs the main looper for that many seconds, giving background threads time between steps. */
    private static void idle(int seconds) {
        // Runs in half-second steps, so idle(8) gives 16 rounds: 8 seconds of looper time plus
        // about 320 ms of real sleep.
        for (int i = 0; i < seconds * 2; i++) {
            // idleFor moves Robolectric's main-looper clock forward and runs every task that falls
            // due, including the stub billing client's posted callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                // The real sleep gives threads outside the looper time to post their results
                // before the next step.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interrupt is not lost.
                Thread.currentThread().interrupt();
            }
        }
    }
}
