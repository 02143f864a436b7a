/*
 * Builds GET requests to the app's server from a base URL kept in preferences and runs them on one
 * shared OkHttp client. The three request methods only name a path and query pairs; get checks the
 * base URL, appends path and query, and enqueues the call. It then parses the body on OkHttp's
 * thread and posts onResponse or onError to the main looper, always with id 0.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PrefsHelper;

/**
 * The app's own server: the cross-promotion ads list, the ad-shield countries and the currency rate.
 * Its base URL is the setting {@link #BASE_URL_KEY}; the answer reaches the callback on the main thread.
 */
public class RemoteApi {

    public static final String BASE_URL_KEY = "api_base_url";
    /**
     * One client for every call, so connections and threads are shared.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void requestAdsList(String tag, StringCallback callback) {
        get("ads/list", callback, "tag", tag);
    }

    public static void requestShieldCountries(String packageName, String flavor, StringCallback callback) {
        get("ads/shield", callback, "package", packageName, "flavor", flavor);
    }

    public static void requestRate(String currencyCode, StringCallback callback) {
        get("rate", callback, "currency", currencyCode);
    }

    /**
     * GETs base URL + path with the given name/value query pairs.
     */
    public static void get(String path, StringCallback callback, String... query) {
        String base = PrefsHelper.get(BASE_URL_KEY, "");
        // An empty setting and an unparsable one both end up as null, since HttpUrl.parse returns
        // null for a malformed URL.
        HttpUrl baseUrl = TextUtils.isEmpty(base) ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            // The failure is posted rather than called directly, so callers always hear back on
            // the main thread, here with a null Call.
            mainHandler.post(() -> callback.onError(null, new IOException("no server set in " + BASE_URL_KEY + ": " + base), 0));
            return;
        }
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegments(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing the response here frees the connection whether parsing succeeds or
                // fails.
                try (response) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The body is read here, off the main thread; only the finished text is
                    // posted.
                    String text = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(() -> callback.onResponse(text, 0));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
