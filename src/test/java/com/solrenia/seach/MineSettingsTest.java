/*
 * Walks MainActivity through Mine and Settings under Robolectric. Static helpers click a view on
 * the top dialog or the activity, then idle the looper. opened checks the next started intent and
 * builds that activity from it. setUp resets the billing store and the model flags, so each test
 * starts as a non-subscriber unless it adds a purchase. The subscriber test checks that tips and
 * the store's subscription page replace the offers.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.solrenia.seach.activity.MineActivity;
import com.solrenia.seach.activity.SettingActivity;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.keep.Notification.PrivacyNotification;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Mine and settings, opened from MainActivity's main_mine. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    /**
     * The product id goes into the fake purchase and also into the expected subscription page URL.
     */
    static final String WEEKLY = "3_free_weekly_pay";

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granting this permission keeps MainActivity from stopping to ask for storage access.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        BillingClient.resetStore();
        ControllerModel.setTest(false);
        ControllerModel.setRating(false);
        // These flags live in static state and would otherwise leak between tests.
        ControllerModel.setSubsWeekly(false);
    }

    /** Main with the store's answer on the purchases applied. */
    static MainActivity main() {
        // setup takes MainActivity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).getNextStartedActivity(); // the offer opened for non-subscribers
        return main;
    }

    static void idle() {
        // idleFor moves the clock 500 ms forward and runs delayed posts due in that time, not only
        // the ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Clicks the view on the top dialog, else on the activity. */
    static void click(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing and contains the view takes priority. Otherwise the activity is
        // searched.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        // On failure the message names the missing view by its resource name.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The activity the click started, opened. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be checked only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so any extras reach it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static boolean dialogShows(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only when the newest dialog is showing and contains id.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static Purchase weeklyPurchase() throws Exception {
        // The JSON describes a purchased (purchaseState 0), acknowledged weekly subscription with
        // an empty signature.
        return new Purchase("{\"orderId\":\"GPA.1234\",\"packageName\":\"p\",\"productIds\":[\"" + WEEKLY
                + "\"],\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "");
    }

    @Test
    public void mineAndSettingsForNonSubscriber() {
        MainActivity main = main();
        click(main, R.id.main_mine);
        MineActivity mine = opened(main, MineActivity.class);

        click(mine, R.id.mine_upgrade);
        // A non-subscriber's upgrade opens the trial offer.
        opened(mine, TryActivity.class);

        click(mine, R.id.mine_rating);
        // btn_Like identifies the rating dialog.
        assertTrue("RatingDialog", dialogShows(R.id.btn_Like));
        click(mine, R.id.btn_Close);
        // Closing the rating dialog leaves Mine open.
        assertFalse("closing the rating keeps Mine", mine.isFinishing());

        click(mine, R.id.mine_more);
        // This start is read from the application's shadow rather than Mine's, and its data must
        // be the model's derivativeUrl.
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(ControllerModel.getInstance().derivativeUrl, more.getDataString());

        click(mine, R.id.mine_setting);
        SettingActivity setting = opened(mine, SettingActivity.class);
        // The settings page shows the version as "v181".
        assertEquals("v181", ((TextView) setting.findViewById(R.id.setting_version_code)).getText().toString());

        click(setting, R.id.setting_share);
        // The share goes through a chooser that wraps the send intent in EXTRA_INTENT.
        Intent share = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        click(setting, R.id.setting_feedback);
        Intent mail = shadowOf(setting).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // While checkActivities is on, starting an intent that no activity handles fails. The
        // second feedback click then shows the add-a-mailbox toast, and the check is switched back
        // off afterwards.
        shadowOf(app).checkActivities(true); // no mail app on this device
        click(setting, R.id.setting_feedback);
        assertEquals(app.getString(R.string.add_a_mailbox), toast());
        shadowOf(app).checkActivities(false);

        click(setting, R.id.setting_cancel_subs);
        assertTrue("CancelSubsDialog", dialogShows(R.id.dialog_manage));
        // dialog_upgrade sits in the cancel-subscription dialog, and click finds it there first.
        click(setting, R.id.dialog_upgrade);
        opened(setting, TryActivity.class);
    }

    @Test
    public void notifySwitchIsStoredAndFollowed() {
        // The switch starts on, so the first click turns notifications off.
        ControllerModel.setSetNotify(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        click(setting, R.id.setting_notify_switch);
        assertFalse(ControllerModel.getSetNotify());
        // A screen-on broadcast posts no notification while the setting is off.
        new PrivacyNotification().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(0, shadowOf(manager).size());
        click(setting, R.id.setting_notify_switch);
        assertTrue(ControllerModel.getSetNotify());
        new PrivacyNotification().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // With the setting back on, the same broadcast posts exactly one notification.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void subscriberGetsTipsAndTheStoreSubscriptionsPage() throws Exception {
        // The purchase is added before MainActivity starts, so its purchase query finds it and
        // marks the user as a weekly subscriber.
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, weeklyPurchase());
        // With the rating already given, the rating entry shows a tip instead of the dialog.
        ControllerModel.setRating(true);
        MainActivity main = main();
        assertTrue(ControllerModel.isSubsWeekly());
        click(main, R.id.main_mine);
        MineActivity mine = opened(main, MineActivity.class);

        click(mine, R.id.mine_upgrade);
        // A subscriber's upgrade starts no activity and shows the VIP tip instead.
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertEquals(app.getString(R.string.mine_vip_tip), toast());
        click(mine, R.id.mine_rating);
        assertEquals(app.getString(R.string.mine_is_rating), toast());

        click(mine, R.id.mine_setting);
        SettingActivity setting = opened(mine, SettingActivity.class);
        click(setting, R.id.setting_cancel_subs);
        Intent page = shadowOf(setting).getNextStartedActivity();
        // The subscription page opens in the store app, for the weekly product.
        assertEquals("com.android.vending", page.getPackage());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=" + WEEKLY));
    }
}
