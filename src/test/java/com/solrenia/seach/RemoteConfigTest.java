/*
 * Robolectric tests that write a config file into the app's files folder and follow it into Hawk
 * settings, MainActivity's ad units and LTV analytics events. emptyConfig resets ConfigStore's
 * values and fetch time, the retry counters of AdDataSync and ReferrerSyncHelper, the Hawk keys
 * and the subscription flags. A test then sees only what it writes with writeConfig.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ReferrerSyncHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.ads2.AdDataSync;
import app.ads2.RemoteConfigHelper;
import config.ConfigStore;
import report.ReportClient;

/** The remote config a run fills (files/remote_config.json) reaching the settings, the ad units and the LTV events. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyConfig() {
        // Clears the cached values and the fetch time, so the next fetch reads the file again.
        ConfigStore.getInstance().values = java.util.Collections.emptyMap();
        ConfigStore.getInstance().lastFetchMillis = 0;
        AdDataSync.retryCount = 0;
        ReferrerSyncHelper.retryCount = 0;
        Hawk.delete("ad_data");
        Hawk.delete("referrer_config");
        BillingClient.resetStore();
        ControllerModel.setTest(false);
        ControllerModel.setSubsWeekly(false);
    }

    /**
     * Overwrites ConfigStore.SOURCE_FILE in the files dir; the file must be written before the
     * fetch that should read it.
     */
    void writeConfig(String json) throws Exception {
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), ConfigStore.SOURCE_FILE))) {
            out.write(json);
        }
    }

    @Test
    public void adTableAndReferrerConfigEndInTheSettingsAndTheAdUnitChosen() throws Exception {
        // ad_data is Base64 of this table, while referrer_config is plain text.
        String table = "{\"ad_insert\":[{\"id\":\"unit-bin\",\"name\":\"openBinInsert\",\"style\":2}],"
                + "\"ad_native\":[{\"id\":\"unit-scan\",\"name\":\"scanNative\",\"style\":1}]}";
        writeConfig("{\"ad_data\":\"" + Base64.encodeToString(table.getBytes(), Base64.NO_WRAP)
                + "\",\"referrer_config\":\"US,GB\"}");
        // As App.onCreate: the first try finds no config yet and retries while the splash fetches it.
        AdDataSync.startSync(app);
        ReferrerSyncHelper.startReferrerSync(app);
        Activity main = StartApp.launchToMain();
        // Up to 20 rounds of 500 ms main-looper time, giving the sync retries up to 10 s of looper
        // time.
        for (int i = 0; i < 20 && Hawk.get("ad_data") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Hawk holds the decoded table text, not the Base64.
        assertEquals(table, Hawk.get("ad_data"));
        assertEquals("US,GB", Hawk.get("referrer_config"));

        MainActivity activity = (MainActivity) main;
        activity.loadAds();
        // openBinInsert names the insert unit, so its id comes from the table.
        assertEquals("unit-bin", activity.openBinAd.getAdId());
        // The table has natives, none for the main screen: its own unit, not null.
        assertEquals("YOUR_NATIVE_MAIN_AD_UNIT_ID", activity.nativeMainAd.getAdId());
        assertEquals("YOUR_REWARDED_SPEED_AD_UNIT_ID", activity.rewardedSpeedAd.getAdId());
    }

    @Test
    public void adValueCrossingAnLtvMilestoneLogsItsEventOnce() throws Exception {
        // ltv_1 is given as a string and Day_LTV_2 as a number, and both act as thresholds. The
        // empty ad_data holds no table.
        writeConfig("{\"ltv_1\":\"0.5\",\"Day_LTV_2\":1.0,\"ad_data\":\"\"}");
        RemoteConfigHelper helper = RemoteConfigHelper.getInstance(app);
        helper.fetchRemoteConfig();
        // Today's running total starts at 0, stamped now.
        Hawk.put(ControllerModel.adDayValueTime, System.currentTimeMillis());
        Hawk.put(ControllerModel.adDayValue, 0L);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // Earlier events are counted so that only those from the four calls below are checked.
        int logged = analytics.getLoggedEvents().size();
        int reported = ReportClient.getEvents().size();

        // Values are in millionths, so the totals run 0.4, 0.6, 0.9 and 1.4. ltv_1 (0.5) is
        // crossed on the second call and Day_LTV_2 (1.0) on the fourth; the first and third calls
        // cross nothing, and no event repeats.
        helper.trackAdValue(400_000);
        helper.trackAdValue(200_000);
        helper.trackAdValue(300_000);
        helper.trackAdValue(500_000);

        List<Pair<String, Bundle>> events = analytics.getLoggedEvents();
        events = events.subList(logged, events.size());
        assertEquals(2, events.size());
        assertEquals("ltv_1", events.get(0).first);
        assertEquals(0.5, events.get(0).second.getDouble("value"), 0);
        assertEquals("USD", events.get(0).second.getString("currency"));
        assertEquals("Day_LTV_2", events.get(1).first);
        List<Pair<String, Map<String, String>>> reports = ReportClient.getEvents();
        assertTrue(reports.size() == reported + 2 && "0.5".equals(reports.get(reported).second.get("value")));
        // The stored total is the sum 400,000 + 200,000 + 300,000 + 500,000.
        assertEquals(1_400_000L, (long) Hawk.get(ControllerModel.adDayValue));
    }
}
