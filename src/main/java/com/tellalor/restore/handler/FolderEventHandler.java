package com.tellalor.restore.handler;

/**
 * Receives the file events of one watched folder (MediaFolderWatcher), on the watcher's thread.
 */
public interface FolderEventHandler {
    /**
     * A file was created, written or moved into the folder.
     */
    void onFileCreated(String folderPath, String fileName);

    /**
     * A file was removed from the folder; isDelete is true when it is gone for good.
     */
    void onFileDeleted(String folderPath, String fileName, boolean isDelete);
}
