/*
 * Reads the Google Play install referrer once, turns it into a traffic source, and records that
 * source in preferences and analytics. getInstance builds one shared instance, whose constructor
 * opens an InstallReferrerClient connection unless the "firstReferrer" preference is already
 * false. When setup reports OK, trackReferrer reads and classifies the referrer and then closes
 * the connection. A successful run sets "firstReferrer" to false so that later constructions skip
 * the connection, while a failed run sets it to true so that a later construction tries again.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import prefs.PrefsHelper;

public class ReferrerManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ReferrerManager instance;
    /**
     * Stays null when initClient returns early.
     */
    public InstallReferrerClient client;

    public ReferrerManager(Context context) {
        initClient(context);
    }

    public static void trackReferrerFor(ReferrerManager manager, Context context) {
        manager.trackReferrer(context);
    }

    /**
     * Scans "name=value" pairs split on '&' and returns the value of the first pair whose name
     * equals key exactly. A name with no '=' gives "", and an absent key or empty input gives
     * null. For "utm_source=x&utm_medium=cpc&flag" with key "utm_medium", the second pass starts
     * at 13, finds '=' at 23 and '&' at 27, and returns "cpc"; with key "flag" it returns "".
     */
    public static String getQueryParam(String referrer, String key) {
        if (!TextUtils.isEmpty(referrer) && !TextUtils.isEmpty(key)) {
            int len = referrer.length();

            int i;
            int ampersandIndex;
            int eqIndex;
            for (i = 0; i < len; i = ampersandIndex + 1) {
                ampersandIndex = referrer.indexOf('&', i);
                if (ampersandIndex == -1) {
                    ampersandIndex = len;
                }

                eqIndex = referrer.indexOf('=', i);
                // An '=' past the next '&' belongs to a later pair, so the name then runs up to
                // the '&'.
                if (eqIndex > ampersandIndex || eqIndex == -1) {
                    eqIndex = ampersandIndex;
                }

                // The length check keeps "utm" from matching the start of "utm_medium".
                if (eqIndex - i == key.length() && referrer.regionMatches(i, key, 0, key.length())) {
                    return eqIndex == ampersandIndex ? "" : referrer.substring(eqIndex + 1, ampersandIndex);
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Double-checked locking; the context from the first call builds the instance, and contexts
     * passed later are ignored.
     */
    public static ReferrerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReferrerManager.class) {
                if (instance == null) {
                    instance = new ReferrerManager(context);
                }
            }
        }

        return instance;
    }

    public final void trackReferrer(Context context) {
        try {
            String config = PrefsHelper.get("referrer_config");
            boolean iso = true;
            // With no stored config the gate stays open; otherwise it opens only if config
            // contains the stored "iso" value.
            if (!TextUtils.isEmpty(config)) {
                iso = config.contains(PrefsHelper.get("iso"));
            }

            boolean gclid = false;
            String referrerStr = client.getInstallReferrer().getInstallReferrer();
            String source = getQueryParam(referrerStr, "utm_medium");
            // "gclid" is tested before "not%20set"; either match replaces the utm_medium source
            // and stores the "referrer" preference as false.
            if (iso && referrerStr.contains("gclid")) {
                gclid = true;
                source = "gclid";
            } else if (iso && referrerStr.contains("not%20set")) {
                gclid = true;
                source = "not%20set";
            }

            PrefsHelper.put("referrer", !gclid);
            client.endConnection();
            PrefsHelper.put("firstReferrer", false);
            // When there is no utm_medium and no gate match, the event is logged as "organic".
            AnalyticsLogger.logEventWithValue(context, "referrer", TextUtils.isEmpty(source) ? "organic" : source);
        } catch (Exception e) {

            e.printStackTrace();
            // The connection is closed on failure too, and "firstReferrer" is set back to true so
            // that a later initClient connects again.
            client.endConnection();
            PrefsHelper.put("firstReferrer", true);
        }
    }

    public final void initClient(final Context context) {
        // The preference defaults to true, so a first run connects; once tracking has succeeded,
        // client stays null.
        if (!PrefsHelper.get("firstReferrer", Boolean.TRUE).booleanValue()) {
            return;
        }
        client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only response code OK triggers tracking; other codes do nothing.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        ReferrerManager.this.trackReferrer(context);
                    default:
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
