/*
 * Copies the remote config value named "ad_data" into preferences after Base64-decoding it.
 * syncAdData asks RemoteConfigHelper whether any remote keys exist yet. If none exist, it
 * schedules itself again on the main thread, bounded by the shared static retryCount.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import config.ConfigStore;
import prefs.PrefsHelper;

public class AdDataSync {

    /**
     * Shared by every call in the process and never reset here, so only the first empty result
     * gets a delayed retry.
     */
    public static int retryCount = 0;

    public static String decodeBase64(String base64String) {
        // The decoded bytes become a String in the platform default charset.
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        return new String(decodedBytes);
    }

    public static void startSync(Context context) {
        syncAdData(context);
    }

    public static void syncAdData(Context context) {
        if (RemoteConfigHelper.getInstance(context).getRemoteKeys() != null) {
            ConfigStore remoteConfig = ConfigStore.getInstance();

            for (String key : remoteConfig.getAll().keySet()) {
                if (TextUtils.equals(key, "ad_data")) {
                    String value = remoteConfig.getString(key);

                    if (!TextUtils.isEmpty(value)) {
                        PrefsHelper.put("ad_data", decodeBase64(value));

                    }
                }
            }
        } else { //如果没有拉取到，进行尝试迭代
            retryCount++;
            // Example: the first empty check sets this to 1 and retries 1500 ms later; if that
            // also finds no keys it becomes 2 and stops.
            if (retryCount < 2) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    syncAdData(context);
                }, 1500);
            }
        }
    }
}
