/*
 * A lazily created singleton that sends each message to the system log at debug level under the
 * fixed tag.
 */
package logging;

import android.util.Log;

/**
 * Writes the app's diagnostic lines to the system log under one tag.
 */
public class LogManager {

    public static final String TAG = "LogManager";

    public static LogManager instance;

    /**
     * Synchronized so concurrent first calls still build only one instance.
     */
    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}
