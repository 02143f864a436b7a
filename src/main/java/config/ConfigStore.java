/*
 * Keeps flat string key/values that are swapped in as a whole: fetch parses the file into a new
 * map and replaces values with it, and the getters read whichever map is current, giving "" or 0
 * for absent or unparseable values.
 */
package config;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrenia.seach.App;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote config. Its service can't be reached here, so fetch() reads the key/values from a
 * local source a run fills: the JSON object in files/remote_config.json of the app
 * (e.g. {"ad_data": "&lt;Base64&gt;", "referrer_config": "US,GB", "ltv_1": 0.5}).
 * The values read are served at once; the file is read again at most once per minimum fetch interval.
 */
public class ConfigStore {

    public static final String TAG = "ConfigStore";
    public static final String SOURCE_FILE = "remote_config.json";
    public static final ConfigStore instance = new ConfigStore();

    /**
     * Replaced as a whole by fetch; volatile so getters on other threads see the new map without
     * taking the lock.
     */
    public volatile Map<String, String> values = Collections.emptyMap();
    public RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    /**
     * 0 means no successful read yet, which lets the first fetch through whatever the interval.
     */
    public long lastFetchMillis;

    public static ConfigStore getInstance() {
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void fetch() {
        long now = System.currentTimeMillis();
        // With a 3600-second interval, a fetch ten minutes after the last success returns without
        // reading; a failed read leaves this time unchanged, so the next call tries again.
        if (lastFetchMillis > 0 && now - lastFetchMillis < settings.minimumFetchIntervalSeconds * 1000) {
            return;
        }
        File source = new File(App.getInstance().getFilesDir(), SOURCE_FILE);
        // A missing file keeps the current values.
        if (!source.isFile()) {
            Log.w(TAG, "no config at " + source);
            return;
        }
        try (Reader reader = new FileReader(source)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, String> fetched = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives are stored as their text, so 0.5 becomes "0.5"; arrays, objects and
                // JSON null are stored as their JSON text.
                fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            values = fetched;
            lastFetchMillis = now;
        } catch (Exception e) {
            Log.w(TAG, "config not read: " + source, e);
        }
    }

    public Map<String, String> getAll() {
        return values;
    }

    public String getString(String key) {
        String value = values.get(key);
        // A missing key gives an empty string, never null.
        return value == null ? "" : value;
    }

    public double getDouble(String key) {
        try {
            // "0.5" gives 0.5; a missing key gives "", which fails to parse and returns 0.
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
