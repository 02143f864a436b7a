/*
 * A process-wide singleton guarding one MediaDispatcher. start and stop are synchronized, so
 * through this class two dispatchers never run at once and a stopped one is never left in the
 * field.
 */
package keepalive;

import android.content.Context;

import com.tellalor.restore.handler.MediaDispatcher;

/**
 * Keeps the anti-delete protection running in the main process: it owns the MediaDispatcher,
 * which watches the media folders and has the worker services keep copies of deleted files.
 */
public class ServiceKeeper {

    public static ServiceKeeper instance;

    public final Context context;
    public MediaDispatcher dispatcher;

    public ServiceKeeper(Context context) {
        // Keeps the application context, so the first caller's activity is not held for the life
        // of the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized ServiceKeeper getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceKeeper(context);
        }
        return instance;
    }

    /**
     * Starts the dispatcher; when it already runs, restart stops it and starts a new one, otherwise
     * the call does nothing.
     */
    public synchronized void start(boolean restart) {
        if (dispatcher != null) {
            if (!restart) {
                return;
            }
            // Stops the old dispatcher and clears the field before the new one replaces it.
            stop();
        }
        dispatcher = new MediaDispatcher(context);
        dispatcher.start();
    }

    public synchronized void stop() {
        if (dispatcher != null) {
            dispatcher.stop();
            dispatcher = null;
        }
    }
}
