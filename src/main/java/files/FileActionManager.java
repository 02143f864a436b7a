/*
 * Ties a FileActionManager to one Activity, which it keeps for its whole lifetime; Provider.create
 * is a static factory that simply calls the constructor.
 */
package files;

import android.app.Activity;

/**
 * The file actions of one screen, bound to its activity.
 */
public class FileActionManager {
    public final Activity activity;

    public FileActionManager(Activity activity) {
        this.activity = activity;
    }

    public static class Provider {

        public static FileActionManager create(Activity activity) {
            return new FileActionManager(activity);
        }
    }
}
