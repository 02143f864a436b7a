/*
 * Lets background work report to a screen without knowing its class: the screen hands out its
 * adapter, list and handler and receives progress, errors, selection counts and loading state.
 */
package app;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileFilter;

/**
 * What a list screen (activity or fragment) offers to the tasks, sections and handlers that fill
 * it: its adapter and handler, progress and selection reports, and its layout type.
 */
public interface ActivityCallbacks {

    RecyclerView.Adapter getAdapter();

    Handler getHandler();

    RecyclerView getRecyclerView();

    /**
     * The time the screen's data counts from (its creation time).
     */
    long getStartTime();

    void onError(int code);

    void onProgress(int progress, int max);

    void onSelectChanged(int size);

    void setLoading(boolean loading);

    /**
     * The screen's kind; ActivityHub registers the screen under it.
     */
    int getLayoutType();

    void onDataReady();

    /**
     * Which files a scan for this screen takes; null takes every file.
     */
    default FileFilter getFileFilter() {
        return null;
    }

    /**
     * Sends message what with obj to the screen's handler.
     */
    default void sendMessage(int what, Object obj) {
        // With no handler the message is dropped; otherwise obtainMessage targets that handler, so
        // sendToTarget delivers on its looper.
        Handler handler = getHandler();
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
