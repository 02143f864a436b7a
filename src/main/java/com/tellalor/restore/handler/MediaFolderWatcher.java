/*
 * Watches one folder with an Android FileObserver and passes its file events to a
 * FolderEventHandler together with the folder path. The constructor only builds the observer, so
 * nothing is reported until startWatching is called, and stopWatching ends delivery. Events
 * without a file name are dropped. Close-after-write, moved-in and create events all go to
 * onFileCreated, and delete events go to onFileDeleted.
 */
package com.tellalor.restore.handler;

import android.os.FileObserver;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 对指定的目录进行观察，将文件事件交给处理器
 */
public class MediaFolderWatcher {
    public static final String TAG = "MediaFolderObserver";
    public final String folderPath;
    public final FolderEventHandler handler;
    public final FileObserver observer;

    public MediaFolderWatcher(String path, FolderEventHandler handler) {
        this.folderPath = path;
        this.handler = handler;
        this.observer = new FileObserver(path) {
            @Override
            public void onEvent(int event, @Nullable String filePath) {
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // Example: a create inside the folder for a subdirectory arrives as CREATE
                // combined with IS_DIR; masking with ALL_EVENTS leaves plain CREATE, so it still
                // matches the case below.
                int cleanedEvent = event & FileObserver.ALL_EVENTS;// 清除辅助标志(如IS_DIR)

                switch (cleanedEvent) {
                    case FileObserver.CLOSE_WRITE:
                    case FileObserver.MOVED_TO:
                    case FileObserver.CREATE:
                        // 文件写入完成/移入/创建
                        handler.onFileCreated(folderPath, filePath);
                        break;
                    case FileObserver.DELETE:
                        // 文件被删除
                        handler.onFileDeleted(folderPath, filePath, true);
                        break;
                    // Other events, such as MOVED_FROM and DELETE_SELF, are ignored, so a file
                    // moved out of the folder is not reported as deleted.
                    default:
                        break;
                }
            }
        };
    }

    public void startWatching() {
        observer.startWatching();
    }

    public void stopWatching() {
        observer.stopWatching();
    }

    /**
     * Static accessors that read the same public final fields directly.
     */
    public static String getFolderPath(MediaFolderWatcher mediaMonitor){
        return mediaMonitor.folderPath;
    }

    public static FolderEventHandler getHandler(MediaFolderWatcher mediaMonitor){
        return mediaMonitor.handler;
    }
}
