/*
 * Copies the referrer_config remote value from ConfigStore into PrefsHelper once
 * RemoteConfigHelper reports remote keys. Until then it re-posts itself on the main looper every
 * 1500 ms, and all calls share one retry counter.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;

import config.ConfigStore;
import prefs.PrefsHelper;
import app.ads2.RemoteConfigHelper;

public class ReferrerSyncHelper {

    /**
     * Never reset, so the whole process schedules at most four delayed retries: failing attempts
     * raise it to 1, 2, 3 and 4, and the fifth failure reaches 5 and stops.
     */
    public static int retryCount = 0;

    /**
     * 启动 referrer 配置同步
     */
    public static void startReferrerSync(Context context) {
        trySyncReferrerConfig(context);
    }

    /**
     * 等待远程配置就绪再同步 referrer 配置
     */
    public static void trySyncReferrerConfig(Context context) {
        if (RemoteConfigHelper.getInstance(context).getRemoteKeys() != null) {
            ConfigStore store = ConfigStore.getInstance();
            Set<String> remoteKeys = store.getAll().keySet();
            for (String key : remoteKeys) {
                if (TextUtils.equals(key, "referrer_config")) {
                    String value = store.getString(key);
                    // An empty value is skipped, which leaves whatever was stored before.
                    if (!TextUtils.isEmpty(value)) {
                        PrefsHelper.putString("referrer_config", value);
                    }
                }
            }
        } else {
            if (++retryCount < 5) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> trySyncReferrerConfig(context), 1500);
            }
        }
    }
}
