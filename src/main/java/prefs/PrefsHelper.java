/*
 * The singleton keeps the application context only for init; every read and write is a static call
 * on Hawk's global store, so init must have run once before any of them. The typed readers fall
 * back to a default instead of failing on a missing or differently typed value.
 */
package prefs;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * The app's settings store: typed values (numbers, flags, strings, Date, Map and List) kept by
 * Hawk under a key. Everything that reads or writes settings goes through here, so all callers
 * see the same values.
 */
public class PrefsHelper {

    public static PrefsHelper instance;

    public final Context context;

    public PrefsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    /**
     * Readies the store; must run before any get or put. Values are stored as plain Gson text:
     * Hawk's default Conceal encryption needs a native library the app does not ship.
     */
    public void init() {
        // Guarded so repeated init calls keep the store that is already built.
        if (!Hawk.isBuilt()) {
            Hawk.init(context).setEncryption(new NoEncryption()).build();
        }
    }

    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    /**
     * The stored value, or defaultValue when the key has none.
     */
    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        // Any stored Number is converted to long, e.g. an Integer 5 gives 5L; a String "5" or a
        // missing key gives defaultValue.
        Object value = Hawk.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        Object value = Hawk.get(key);
        // Any stored value becomes its toString text, e.g. 42 gives "42"; only a missing key gives
        // defaultValue.
        return value != null ? value.toString() : defaultValue;
    }

    public static <T> boolean put(String key, T value) {
        return Hawk.put(key, value);
    }

    public static boolean putString(String key, String value) {
        return Hawk.put(key, value);
    }

    /**
     * The formatted price of a product, read back with getString(sku, fallback).
     */
    public static boolean savePrice(String sku, String formattedPrice) {
        // The sku itself is the key, in the same key space as every other setting.
        return Hawk.put(sku, formattedPrice);
    }
}
