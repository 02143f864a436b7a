/*
 * Wraps the singleton ConfigStore with a 3600-second minimum fetch interval and reports which
 * remote keys are present. It also accumulates ad revenue per calendar day in preferences.
 * trackAdValue resets the total on a new day through checkDayReset, adds the new amount, and logs
 * an analytics event for each key containing "ltv" whose numeric threshold the total has just
 * crossed. Until a fetch has filled the store, getRemoteKeys returns null and trackAdValue does
 * nothing.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.AnalyticsLogger;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Set;

import config.ConfigStore;
import config.RemoteConfigSettings;
import prefs.PrefsHelper;

public class RemoteConfigHelper {
    public static final String TAG = "FirebaseRemoteHelper";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile RemoteConfigHelper instance;
    public final ConfigStore remoteConfig;
    public final Context appContext; // 避免持有Activity引用

    public RemoteConfigHelper(Context context) {
        // 关键：使用 applicationContext，防止内存泄漏
        this.appContext = context.getApplicationContext();
        remoteConfig = ConfigStore.getInstance();
        remoteConfig.setConfigSettings(new RemoteConfigSettings.Builder()
                .setMinimumFetchInterval(3600L)
                .build());
    }

    // 单例入口方法
    public static RemoteConfigHelper getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            synchronized (RemoteConfigHelper.class) {
                if (instance == null) {
                    instance = new RemoteConfigHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否已跨天，跨天则重置当日累计值
     */
    public final void checkDayReset() {
        try {
            // The default 0 is the epoch, so the first check always counts as a new day and stores
            // the current time.
            long beforeDay = PrefsHelper.getLong(ControllerModel.adDayValueTime, 0L);
            Calendar before = Calendar.getInstance();
            before.setTimeInMillis(beforeDay);
            int dayBefore = before.get(java.util.Calendar.DAY_OF_YEAR);
            int yearBefore = before.get(java.util.Calendar.YEAR);

            long currentTime = System.currentTimeMillis();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTime);
            int dayNow = now.get(java.util.Calendar.DAY_OF_YEAR);
            int yearNow = now.get(java.util.Calendar.YEAR);

            // Example: stored 31 Dec (day 365), now 1 Jan (day 1); the day difference is negative
            // but the year rose, so the total resets. A clock earlier than the stored time never
            // resets.
            if (currentTime > beforeDay && ((dayNow - dayBefore) > 0 || yearNow > yearBefore)) {
                PrefsHelper.put(ControllerModel.adDayValueTime, currentTime);
                PrefsHelper.put(ControllerModel.adDayValue, 0L);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }

    public Set<String> getRemoteKeys() {
        // Returns null rather than an empty set; AdDataSync treats null as "not fetched yet" and
        // retries.
        if (remoteConfig.getAll().keySet().size() <= 0) {
            return null;
        }
        Set<String> remoteKeys = remoteConfig.getAll().keySet();
        LogUtils.wTag(TAG, "Remote: " + remoteKeys);
        return remoteKeys;
    }


    public void fetchRemoteConfig() {
        remoteConfig.fetch();
    }


    /**
     * 事件精细化 - 每日累计广告收益LTV价值
     *
     * @param micros 广告收益（单位：百万分之一美元）
     */
    public void trackAdValue(long micros) {
        if (micros <= 0) {
            return;
        }

        if (remoteConfig.getAll().keySet().size() <= 0) {
            return;
        }

        // 检查天数是否需要重置
        checkDayReset();

        long valueMicros = PrefsHelper.getLong(ControllerModel.adDayValue, 0L);
        // Totals stay in integer micros to avoid rounding drift across many small additions.
        long oneDayMicros = micros + valueMicros;
        PrefsHelper.put(ControllerModel.adDayValue, oneDayMicros);

        // Example: previous total 900000 micros = 0.9, plus 200000 gives 1.1; a key "ltv_1" with
        // value 1.0 fires because 0.9 < 1.0 <= 1.1, and the next call starts at 1.1 so it will not
        // fire again that day.
        double revenueBefore = new BigDecimal(valueMicros / 1000000d).doubleValue();
        double revenueAfter = new BigDecimal(oneDayMicros / 1000000d).doubleValue();
        LogUtils.wTag(TAG, "OneDayLtv: " + revenueAfter);

        for (String key : remoteConfig.getAll().keySet()) {
            if (!key.toLowerCase().contains("ltv")) {
                continue;
            }
            double milestone = remoteConfig.getDouble(key);

            // 仅当变化首次跨越当前里程碑时触发事件（避免重复上报）
            if (revenueBefore < milestone && revenueAfter >= milestone) {
                Bundle bundle = new Bundle();
                bundle.putDouble("value", milestone);
                bundle.putString("currency", "USD");
                AnalyticsLogger.logEventWithBundle(appContext, key, bundle);
            }
        }
    }
}
