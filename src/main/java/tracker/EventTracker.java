/*
 * Keeps each tag's last mark time as a long in private SharedPreferences, so the times survive
 * restarts. init must run before markTime or isWithinInterval, because prefs stays null until
 * then.
 */
package tracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Remembers when each tagged event last happened, across runs: markTime(tag) notes now, and
 * isWithinInterval tells whether the tag was marked within the last interval (used to throttle
 * clicks and remote fetches).
 */
public class EventTracker {

    public static final String PREFS_NAME = "event_tracker";

    public static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used, so the preferences never hold on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void markTime(String tag) {
        // apply writes in the background. A read straight afterwards still sees the new value from
        // memory.
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }

    /**
     * True when tag was marked less than amount units ago; false when it never was.
     */
    public static boolean isWithinInterval(TimeUnit unit, long amount, String tag) {
        if (!prefs.contains(tag)) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - prefs.getLong(tag, 0L);
        // A negative elapsed time, meaning a mark in the future, counts as outside the interval.
        // For example, MINUTES and 5 give 300000 ms: a mark 299999 ms ago returns true, one 300000
        // ms ago returns false.
        return elapsed >= 0 && elapsed < unit.toMillis(amount);
    }
}
