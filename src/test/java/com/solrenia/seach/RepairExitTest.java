/*
 * Robolectric tests of MainActivity's main_whatsapp entry and of the back key's rating and
 * more-apps dialogs. The entry shows a contact dialog, a repair dialog while an upload is pending,
 * or the upload tip followed by the guide. setUp reuses MineSettingsTest's setup and its helpers
 * main, click, dialogShows and toast, resets the repair prefs and sets scanSize; pendingRepair
 * stores a pending upload. Time moves with the main looper's idleFor, which runs the repair ticks
 * posted every 3 s.
 */
package com.solrenia.seach;

import static com.solrenia.seach.MineSettingsTest.click;
import static com.solrenia.seach.MineSettingsTest.dialogShows;
import static com.solrenia.seach.MineSettingsTest.main;
import static com.solrenia.seach.MineSettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.MobileAds;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.PrefsHelper;

/** Contact, repair and guide (main_whatsapp), and the exit prompt (back on MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class RepairExitTest {

    /** scanSize 3 MiB: the repair total is 3 + 1024 (MB); MainActivity adds total / 86400 every 3 s. */
    static final float TOTAL = 1027f;
    /**
     * One tick's gain, TOTAL / 86400 (20 × 4320), which is about 0.0119 MB for 1027.
     */
    static final float STEP = TOTAL / 20 / 4320;

    Application app;

    @Before
    public void setUp() {
        new MineSettingsTest().setUp();
        app = RuntimeEnvironment.getApplication();
        // No ad fills by default; speedUpShowsTheRewardedAd asks for two.
        MobileAds.fillNextLoads(0, 0);
        PrefsHelper.put("isUpload", false);
        PrefsHelper.put("successKnow", false);
        PrefsHelper.put("RepairProgress", 0);
        // 3 MiB in bytes, which gives the 3 in TOTAL.
        PrefsHelper.put("scanSize", 3L * 1024 * 1024);
    }

    /** A pending upload, repaired up to size, last advanced minutesAgo minutes ago. */
    static void pendingRepair(float size, long minutesAgo) {
        PrefsHelper.put("isUpload", true);
        PrefsHelper.put("RepairSize", size);
        // endTime is the last advance, minutesAgo × 60,000 ms in the past.
        PrefsHelper.put("endTime", System.currentTimeMillis() - minutesAgo * 60000);
    }

    static float repairSize() {
        // 0 when no repair size was stored.
        return PrefsHelper.get("RepairSize", 0f);
    }

    @Test
    public void contactMailWithoutPendingUpload() {
        MainActivity main = main();
        // With no pending upload, main_whatsapp opens the contact dialog titled people_title.
        click(main, R.id.main_whatsapp);
        assertTrue("MoreDialog", dialogShows(R.id.btn_Go));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.people_title), ((TextView) dialog.findViewById(R.id.more_title)).getText().toString());
        click(main, R.id.btn_Go);
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The mail intent has bare mailto: data and the app's email string as its first recipient.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void repairProgressReachesItsEnd() {
        // 30 days away gave half the total; three ticks are left.
        pendingRepair(TOTAL / 2 - 3 * STEP, 43200);
        MainActivity main = main();
        // Opening main must not already report 100, or the ticks below would prove nothing.
        assertNotEquals("the first tick must not end it", 100, (int) PrefsHelper.get("RepairProgress", 0));
        assertEquals(app.getString(R.string.dialog_fragment_repair),
                ((TextView) main.findViewById(R.id.main_whatsapp_text)).getText().toString());

        click(main, R.id.main_whatsapp);
        assertTrue("RepairDialog", dialogShows(R.id.dialog_repair_yes));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The success view stays hidden until progress reaches 100.
        assertFalse(dialog.findViewById(R.id.dialog_repair_success).isShown());

        // 12 s of looper time is four 3 s ticks, one more than needed, so the size must stop at
        // TOTAL and not overshoot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(100, (int) PrefsHelper.get("RepairProgress", 0));
        assertEquals(TOTAL, repairSize(), 0.001f);
        assertTrue(dialog.findViewById(R.id.dialog_repair_success).isShown());
        click(main, R.id.dialog_repair_success);
        // Tapping success marks it known and closes the dialog; the entry text then goes back to
        // main_whatsapp.
        assertTrue(PrefsHelper.get("successKnow", false));
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.main_whatsapp),
                ((TextView) main.findViewById(R.id.main_whatsapp_text)).getText().toString());
    }

    @Test
    public void aClosedRepairDialogNoLongerFollowsTheRepair() {
        MainActivity main = main();
        DialogManager.getInstance().showRepairDialog(main);
        // The text view is kept from the dialog so it can be read after the dialog closes.
        TextView size = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_repair_progress_size);
        String shown = size.getText().toString();
        click(main, R.id.dialog_repair_no);
        // A new size plus the updateRepair broadcast would refresh an open dialog; the closed one
        // must keep its old text.
        PrefsHelper.put("RepairSize", 500f);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("updateRepair"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, size.getText().toString());
    }

    @Test
    public void closingMainStopsTheRepairTicks() {
        pendingRepair(0f, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        // Size is read only after destroy, and four ticks' worth of time must then leave it
        // unchanged.
        float size = repairSize();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(size, repairSize(), 0);
    }

    @Test
    public void speedUpShowsTheRewardedAd() {
        pendingRepair(0f, 0);
        MainActivity main = main();
        MobileAds.fillNextLoads(2, 0); // main_whatsapp and the dialog each load the speed-up ad
        click(main, R.id.main_whatsapp);
        float before = repairSize();
        click(main, R.id.dialog_repair_yes);
        // The rewarded ad adds 50 MB; the 0.02 tolerance allows a tick (about 0.012) to land
        // during the test.
        assertEquals(before + 50, repairSize(), 0.02f);
        assertEquals(app.getString(R.string.dialog_fragment_repair_speed_ok), toast());

        click(main, R.id.dialog_repair_yes); // that ad is used up, none loads
        // Size stays where the first ad left it, and the toast reports that no ad was available.
        assertEquals(before + 50, repairSize(), 0.02f);
        assertEquals(app.getString(R.string.dialog_fragment_repair_no_ad), toast());
    }

    @Test
    public void uploadThenGuide() {
        MainActivity main = main();
        DialogManager.getInstance().showRepairTipDialog(main);
        // Confirming the tip starts the upload. 17 s of looper time then lets it set isUpload and
        // show the guide over main_whatsapp.
        click(main, R.id.dialog_fragment_yes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertTrue(PrefsHelper.get("isUpload", false));
        assertTrue("guide over main_whatsapp", dialogShows(R.id.guide_i_know));
        click(main, R.id.guide_i_know);
        // After guide_i_know the guide is gone, and the entry shows the repair text.
        assertFalse(dialogShows(R.id.guide_i_know));
        assertEquals(app.getString(R.string.dialog_fragment_repair),
                ((TextView) main.findViewById(R.id.main_whatsapp_text)).getText().toString());
    }

    /** The back key, as the device sends it. */
    static void back(MainActivity main) {
        // Both down and up are sent, then the looper idles so the resulting dialog is shown.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOffersRatingUntilRatedThenMoreApps() {
        MainActivity main = main();
        // First back press with no rating yet shows the rating dialog.
        back(main);
        assertTrue("RatingDialog", dialogShows(R.id.btn_NoLike));
        // Dislike opens a dialog titled unlike_title; closing it leaves main open for the next
        // back press.
        click(main, R.id.btn_NoLike);
        assertEquals(app.getString(R.string.unlike_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.more_title)).getText().toString());
        click(main, R.id.btn_Close);

        back(main);
        // Like opens the store page, sets the rated flag and keeps main running.
        click(main, R.id.btn_Like);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(ControllerModel.isRating());
        assertFalse(main.isFinishing());

        // Once rated, back shows the more-apps dialog instead. btn_Go opens derivativeUrl and
        // btn_Close finishes main.
        back(main);
        assertEquals(app.getString(R.string.more_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.more_title)).getText().toString());
        click(main, R.id.btn_Go);
        assertEquals(ControllerModel.getInstance().derivativeUrl, shadowOf(app).getNextStartedActivity().getDataString());
        click(main, R.id.btn_Close);
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingTheRatingLeavesTheApp() {
        MainActivity main = main();
        back(main);
        // Closing the rating dialog itself finishes main right away.
        click(main, R.id.btn_Close);
        assertTrue(main.isFinishing());
    }
}
