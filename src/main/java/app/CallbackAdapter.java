/*
 * Extends the list-screen callbacks with the hooks a scanning screen needs; CallbackHandler casts
 * to this type to route messages 3, 4, 5 and the rest, and a screen that does not implement it
 * gets none of them.
 */
package app;

import android.os.Message;

import java.io.File;

/**
 * The callbacks of a scanning screen, on top of a list screen's: CallbackHandler turns the
 * messages the scan tasks send into these calls.
 */
public interface CallbackAdapter extends ActivityCallbacks {

    /**
     * Message 4: every scan task has finished.
     */
    void onTasksFinished();

    boolean isSelectionMode();

    /**
     * Message 5: the screen came back to the front.
     */
    void onScanResume();

    /**
     * Message 1 and any other message not handled by CallbackHandler itself.
     */
    void onMessage(Message msg);

    void onRefresh();

    /**
     * Message 3: new albums wait to be grouped.
     */
    void onUpdate();

    boolean filterFile(File file);
}
