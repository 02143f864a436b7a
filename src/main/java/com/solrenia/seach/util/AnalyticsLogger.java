/*
 * Holds the app's analytics event names and static methods that report one event with an attached
 * parameter set. logEvent attaches the country from MediaFileHelper under the event name itself.
 * logEventWithParam and logEventWithValue attach one caller-given string, and logEventWithBundle
 * forwards a whole Bundle. The three With methods pass names through sanitizeKey and catch every
 * exception, while logEvent does neither. The class keeps no state besides its constants, and
 * FirebaseAnalytics is fetched from the Context on every call.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import report.ReportClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Each logging method sends one event to three places in turn: Firebase Analytics, ReportClient
 * and LogUtils. The constants are event names, kept exactly as spelled and cased, so MAIN_SD_CARD and
 * MAIN_SD_CARD_LOWER are two separate events.
 */
public class AnalyticsLogger {

    public static final String SUB_FIRST_VIP = "sub_first_VIP";
    public static final String SUB_FIRST_VIP_FREE = "sub_first_VIP_free";
    public static final String SUB_FIRST_VIP_PAYNOW = "sub_first_VIP_Paynow";
    public static final String SUB_FIRST_VIP_CLOSE = "sub_first_VIP_close";

    public static final String SUB_FIRST_3DAY = "sub_first_3day";
    public static final String SUB_FIRST_3DAY_FREE = "sub_first_3day_free";
    public static final String SUB_FIRST_3DAY_CLOSE = "sub_first_3day_close";

    public static final String INAPP_REC_FOLD = "inApp_rec_fold";
    public static final String SUB_REC_FREE = "sub_rec_free";

    public static final String MAIN_PV = "main_PV";
    public static final String MAIN_PHOTO = "main_photo";
    public static final String MAIN_VIDEO = "main_video";
    public static final String MAIN_MINE = "main_mine";
    public static final String MAIN_DOC = "main_doc";
    public static final String MAIN_BIN = "main_bin";
    public static final String MAIN_SCORE = "main_score";
    public static final String MAIN_CALL = "main_call";
    public static final String MAIN_WHATSAPP = "main_whatsapp";

    public static final String PV_RECOVER_SUB = "PV_recover_sub";
    public static final String PV_RECOVER_SUB_CLOSERETURN = "PV_recover_sub_closereturn";
    public static final String PV_RECOVER_SUB_CLICK = "PV_recover_sub_click";
    public static final String PV_RECOVER_SUB_SUCCESS = "PV_recover_sub_success";
    public static final String PV_RECOVER_SUB_FAILURE = "PV_recover_sub_failure";

    public static final String PV_SELECTALL_SUB_CLOSERETURN = "PV_selectall_sub_closereturn";
    public static final String PV_SELECTALL_SUB_CLICK = "PV_selectall_sub_click";
    public static final String PV_SELECTALL_SUB_SUCCESS = "PV_selectall_sub_success";
    public static final String PV_SELECTALL_SUB_FAILURE = "PV_selectall_sub_failure";
    public static final String PV_VIDEO_PUR_SUCCESS = "PV_video_pur_success";
    public static final String PV_PUR = "PV_pur";
    public static final String PV_PUR_CANCELRETURN = "PV_pur_cancelreturn";
    public static final String PV_PUR_BUY = "PV_pur_buy";

    public static final String MAIN_SD_CARD = "main_SD_card";

    public static final String SUB_FIRST_VIP_SUCCESS = "sub_first_vip_success";
    public static final String SUB_SECOND_VIP_SUCCESS = "sub_second_vip_success";
    public static final String SUB_RESTORE_SUCCESS = "sub_restore_success";
    public static final String SUB_FREE_SUCCESS = "sub_free_success";
    public static final String SUB_ALL_SUCCESS = "sub_all_success";
    public static final String INAPP_ALL_SUCCESS = "inApp_all_success";

    public static final String SUB_ACT_TRY = "sub_act_try";
    public static final String SUB_POPUP_TRY = "sub_popup_try";
    public static final String SUB_POPUP_CANCEL = "sub_popup_cancel";


    public static final String RATING_BTN = "rating_btn";
    public static final String MORE_BTN = "more_btn";


    public static final String SCAN_COMPLETE = "scan_complete";
    public static final String MAIN_REFUND = "main_refund";
    public static final String MAIN_PRIVACY = "main_privacy";
    public static final String MAIN_VIDEOCOMPRESS = "main_videocompress";


    public static final String MAIN_CLICK = "Main_click";

    public static final String MAIN_PEOPLE = "main_people";

    public static final String MAIN_SD_CARD_LOWER = "main_sd_card";

    public static final String REPAIR_UPLOAD = "repair_upload";
    public static final String REPAIR_SPEED = "repair_speed";

    public static final String REFERRER = "referrer";

    public static final String LTV_REVENUE = "LTV_Revenue";
    public static final String LTV_REVENUE_002 = "LTV_Revenue_002";
    public static final String LTV_REVENUE_003 = "LTV_Revenue_003";
    public static final String LTV_REVENUE_004 = "LTV_Revenue_004";
    public static final String LTV_REVENUE_005 = "LTV_Revenue_005";

    public static final String AD_SHOW = "ad_show";
    public static final String AD_OPEN = "ad_open";
    public static final String AD_NATIVE = "ad_native";
    public static final String AD_REWARDED = "ad_rewarded";
    public static final String AD_INTERSTITIAL = "ad_interstitial";
    public static final String AD_SHOW_SPLASH = "ad_show_splash";
    public static final String AD_SHOW_MAIN = "ad_show_main";
    public static final String AD_SHOW_PRIVACY_PHOTO = "ad_show_privacy_photo";
    public static final String AD_SHOW_PRIVACY_PHOTO_PREVIEW = "ad_show_privacy_photo_preview";
    public static final String AD_SHOW_PRIVACY_VIDEO = "ad_show_privacy_video";
    public static final String AD_SHOW_PRIVACY_VIDEO_PREVIEW = "ad_show_privacy_video_preview";
    public static final String AD_SHOW_PRIVACY_FILE = "ad_show_privacy_file";
    public static final String AD_SHOW_PRIVACY_FILE_PREVIEW = "ad_show_privacy_file_preview";
    public static final String AD_SHOW_PRIVACY = "ad_show_privacy";
    public static final String AD_SHOW_BIN = "ad_show_bin";
    public static final String AD_SHOW_SCAN = "ad_show_scan";
    public static final String AD_SHOW_TRY = "ad_show_try";
    public static final String AD_SHOW_BASE_SCAN = "ad_show_base_scan";
    public static final String AD_SHOW_DOCUMENT_DETAIL = "ad_show_document_detail";
    public static final String AD_SHOW_REPAIR = "ad_show_repair";
    public static final String AD_SHOW_RESTORE = "ad_show_restore";
    public static final String IN_APP_SEV = "In_App_Sev";

    // 辅助方法：将 Map<String, String> 转为 Bundle
    public static Bundle mapToBundle(Map<String, String> map) {
        // Every entry becomes a String extra under the same key; an empty map yields an empty
        // Bundle, and a null map makes keySet throw.
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    /**
     * The event name is used as given and also serves as the single parameter key, whose value is
     * the country from MediaFileHelper.getCountry(). There is no try block here, so any exception
     * from the three sinks reaches the caller.
     */
    public static void logEvent(Context context, String eventName) {
        // The parameter key is the event name itself, not a fixed key, so for MAIN_PV the bundle
        // maps main_PV to the country string.
        Bundle bundle = new Bundle();
        bundle.putString(eventName, MediaFileHelper.getCountry());

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The FLAVOR user property is set again on every call, before the event is logged.
        firebaseAnalytics.setUserProperty("FLAVOR", "G_GooglePlay_recovery");
        firebaseAnalytics.logEvent(eventName, bundle);

        // ReportClient.onEvent 需要 Map，进行转换
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put(eventName, MediaFileHelper.getCountry());
        ReportClient.onEvent(eventName, reportMap);

        // LogUtils gets the tag firebaseKey with the event name and country as message parts; it
        // runs after both sinks, so it is skipped if either of them throws.
        LogUtils.w("firebaseKey", eventName, MediaFileHelper.getCountry());
    }

    public static void logEventWithParam(Context context, String eventName, String paramKey, String paramValue) {
        // Any failure is caught and handed to LogUtils.e, so this method never throws to the caller.
        try {
            Bundle bundle = new Bundle();
            // sanitizeKey swaps each character outside ASCII letters, digits and underscore for an
            // underscore, so a key of "scan done-1" becomes "scan_done_1".
            String sanitizedEventName = sanitizeKey(eventName);
            String sanitizedParamKey = sanitizeKey(paramKey);
            bundle.putString(sanitizedParamKey, paramValue);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setUserProperty("FLAVOR", "G_GooglePlay_recovery");
            // Firebase receives eventName as passed, whereas ReportClient and LogUtils below
            // receive the sanitized name; only the parameter key is sanitized for all three.
            firebaseAnalytics.logEvent(eventName, bundle);

            Map<String, String> reportMap = new HashMap<>();
            reportMap.put(sanitizedParamKey, paramValue);
            ReportClient.onEvent(sanitizedEventName, reportMap);

            LogUtils.w(sanitizedEventName, sanitizedParamKey, paramValue);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void logEventWithValue(Context context, String eventName, String eventValue) {
        // Same flow and catch-all as logEventWithParam, but the sanitized event name doubles as
        // the parameter key, so a call with main_doc and "3" sends main_doc mapped to "3".
        try {
            Bundle bundle = new Bundle();
            String sanitizedEventName = sanitizeKey(eventName);
            bundle.putString(sanitizedEventName, eventValue);

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setUserProperty("FLAVOR", "G_GooglePlay_recovery");
            // As in logEventWithParam, Firebase gets the unsanitized name while the bundle key and
            // ReportClient use the sanitized one.
            firebaseAnalytics.logEvent(eventName, bundle);

            Map<String, String> reportMap = new HashMap<>();
            reportMap.put(sanitizedEventName, eventValue);
            ReportClient.onEvent(sanitizedEventName, reportMap);

            LogUtils.w("firebaseKey", sanitizedEventName, eventValue);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void logEventWithBundle(Context context, String eventName, Bundle bundle) {
        // The caller's Bundle goes to Firebase as it is; a null bundle makes keySet below throw,
        // and the catch logs it.
        try {
            String sanitizedEventName = sanitizeKey(eventName);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(sanitizedEventName, bundle);

            // ReportClient.onEvent 需要 Map，对 Bundle 中的键值进行转换
            Map<String, String> reportMap = new HashMap<>();
            for (String key : bundle.keySet()) {
                // Each value is turned into text with String.valueOf, so a number becomes its
                // decimal text and a null value becomes the string null.
                reportMap.put(key, String.valueOf(bundle.get(key)));
            }
            ReportClient.onEvent(sanitizedEventName, reportMap);

            // wTag logs under the tag firebaseKey, with the sanitized name and the Bundle as
            // message parts.
            LogUtils.wTag("firebaseKey", sanitizedEventName, bundle);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * An already clean key such as sub_free_success comes back unchanged, and the result keeps the
     * input's length because each match is one character replaced by one.
     */
    public static String sanitizeKey(String key) {
        return RegexUtils.getReplaceAll(key, "[^a-zA-Z0-9_]", "_");
    }

}
