/*
 * Runs on its own HandlerThread: the folder watchers report creations and deletions, which are
 * posted to that thread, and openFiles and send route paths to a worker service bound through
 * WorkConnectHandler. ReplyHandler brings the workers' answers back to the same thread. heldFiles
 * and fileSizes record which worker holds each path and its last length, so a deletion becomes a
 * copy request to the right worker. start must run before events are handled; once stop has run,
 * new events are dropped.
 */
package com.tellalor.restore.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.solrenia.seach.serve.DeleteFileKeys;
import com.solrenia.seach.util.FileTypeUtils;
import com.tellalor.restore.database.FileDatabase;
import com.tellalor.restore.handler.model.ProtectFileInfo;

import entity.FileItem;
import events.MessageBus;
import mime.MimeTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Anti-delete protection. Watches the media folders; each media file that appears is handed to a
 * worker process (W00..W65) that holds it open. When the file is deleted the worker copies its
 * bytes from the still-open descriptor into the protected folder, and the copy is recorded in the
 * recycle bin's database, after which DeleteFileKeys.DELETE_FILE_ACTION is posted. A worker that
 * runs out of descriptors hands the rest of its files back, and they go to the next worker.
 * All state is kept on the dispatcher's own thread.
 */
public class MediaDispatcher implements FolderEventHandler {
    public static final String TAG = "MediaDispatcher";

    public final Context context;
    /**
     * Gives the number of workers and each worker's service class by index.
     */
    public final WorkerClassRegistry registry = new WorkerClassRegistry();
    /**
     * One connection per worker index, created on the first send to that worker and kept until
     * stop.
     */
    public final SparseArray<WorkConnectHandler> workers = new SparseArray<>();
    /**
     * Worker index -> the Messenger its replies come back to.
     */
    public final SparseArray<Messenger> replyMessengers = new SparseArray<>();
    /**
     * Protected path -> index of the worker holding it.
     */
    public final Map<String, Integer> heldFiles = new HashMap<>();
    /**
     * Protected path -> last known length, sent with the copy request once the file is gone.
     */
    public final Map<String, Long> fileSizes = new HashMap<>();
    public final List<MediaFolderWatcher> watchers = new ArrayList<>();
    /**
     * Set by start and cleared by stop; post reads handler to decide whether an event is still
     * handled.
     */
    public HandlerThread thread;
    public Handler handler;
    /**
     * The worker that new files are sent to; it moves on when a worker reports no budget left.
     */
    public int currentWorker = 0;

    public MediaDispatcher(Context context) {
        // The application context is kept, so holding it does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The folders that are watched: the camera, screenshot, picture, movie, download and document
     * folders of the shared storage.
     */
    public static List<File> getWatchedFolders() {
        // The list may name folders that do not exist yet; start creates them before watching.
        List<File> folders = new ArrayList<>();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folders.add(dcim);
        folders.add(new File(dcim, "Camera"));
        folders.add(new File(dcim, "Screenshots"));
        folders.add(pictures);
        folders.add(new File(pictures, "Screenshots"));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        return folders;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        // Setup runs on the dispatcher thread, so the watchers, the maps and the first openFiles
        // all begin there.
        handler.post(() -> {
            ArrayList<String> existing = new ArrayList<>();
            for (File folder : getWatchedFolders()) {
                // Created so there is a folder to watch; a failure is ignored, and listFiles then
                // gives null and nothing is collected.
                folder.mkdirs();
                MediaFolderWatcher watcher = new MediaFolderWatcher(folder.getPath(), this);
                watcher.startWatching();
                watchers.add(watcher);
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Files already present are collected with their current lengths and sent
                        // to one worker in a single request.
                        if (isProtected(file)) {
                            existing.add(file.getPath());
                            fileSizes.put(file.getPath(), file.length());
                        }
                    }
                }
            }
            // currentWorker is 0 on a first start; an empty list sends nothing.
            openFiles(currentWorker, existing);
        });
    }

    /**
     * Stops watching and unbinds the workers, which then close the files they hold.
     */
    public synchronized void stop() {
        // Nothing to do if the dispatcher was never started or is already stopped.
        if (thread == null) {
            return;
        }
        // The cleanup is posted, and quitSafely still runs messages already queued, so it executes
        // on the dispatcher thread before the looper ends.
        handler.post(() -> {
            for (MediaFolderWatcher watcher : watchers) {
                watcher.stopWatching();
            }
            watchers.clear();
            for (int i = 0; i < workers.size(); i++) {
                context.unbindService(workers.valueAt(i).getServiceConnection());
            }
            workers.clear();
            replyMessengers.clear();
            heldFiles.clear();
            fileSizes.clear();
        });
        // Clearing the fields right away makes post drop any event that arrives after stop, and
        // lets a later start build a fresh thread.
        thread.quitSafely();
        thread = null;
        handler = null;
    }

    @Override
    public void onFileCreated(String folderPath, String fileName) {
        // Runs on the watcher's thread: only the type test happens here, and everything that
        // touches the maps is posted.
        File file = new File(folderPath, fileName);
        if (!isProtected(file)) {
            return;
        }
        post(() -> {
            String path = file.getPath();
            // The length is refreshed on every write, so a later copy request carries the most
            // recent size.
            fileSizes.put(path, file.length());
            // A file written again is reopened by the worker that already holds it.
            Integer index = heldFiles.get(path);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            // A path not held yet goes to currentWorker.
            openFiles(index != null ? index : currentWorker, paths);
        });
    }

    @Override
    public void onFileDeleted(String folderPath, String fileName, boolean isDelete) {
        // The time is taken on the watcher's thread at the event, not when the posted task runs.
        long deleteTime = System.currentTimeMillis();
        post(() -> {
            String path = new File(folderPath, fileName).getPath();
            Integer index = heldFiles.get(path);
            // Paths never handed to a worker, or already released, are ignored.
            if (index == null) {
                return;
            }
            Message msg = Message.obtain(null, WorkMessage.MSG_COPY_FILE);
            Bundle data = new Bundle();
            data.putString(WorkMessage.KEY_COPY_FOLDER_PATH, folderPath);
            data.putString(WorkMessage.KEY_COPY_FILE_NAME, fileName);
            Long size = fileSizes.get(path);
            // A path with no recorded length asks for a copy of 0 bytes.
            data.putLong(WorkMessage.KEY_COPY_FILE_SIZE, size != null ? size : 0);
            data.putLong(WorkMessage.KEY_COPY_DELETE_TIME, deleteTime);
            data.putBoolean(WorkMessage.KEY_COPY_IS_DELETE, isDelete);
            msg.setData(data);
            send(index, msg);
        });
    }

    public static boolean isProtected(File file) {
        // Directories and files whose type FileTypeUtils can't name are never held.
        return !file.isDirectory() && FileTypeUtils.getFileType(file) != FileTypeUtils.TYPE_UNKNOWN;
    }

    public final void post(Runnable task) {
        // Read once into a local, since stop can clear the field from another thread between the
        // check and the post.
        Handler h = handler;
        if (h != null) {
            h.post(task);
        }
    }

    /**
     * Asks worker index to hold the files open; past the last worker the files stay unprotected.
     */
    public final void openFiles(int index, ArrayList<String> paths) {
        // Past the last worker the paths are dropped from heldFiles, so later deletes of them are
        // ignored.
        if (paths.isEmpty() || index >= registry.getWorkerCount()) {
            for (String path : paths) {
                heldFiles.remove(path);
            }
            return;
        }
        for (String path : paths) {
            // Recorded before any reply, so a delete that arrives first already finds the owning
            // worker.
            heldFiles.put(path, index);
        }
        Message msg = Message.obtain(null, WorkMessage.MSG_OPEN_FILES);
        // arg1 carries the dispatcher's process id.
        msg.arg1 = Process.myPid();
        Bundle data = new Bundle();
        data.putStringArrayList(WorkMessage.KEY_OPEN_FILES, paths);
        msg.setData(data);
        send(index, msg);
    }

    /**
     * Sends msg to worker index, binding the worker first if it is not bound yet; the message
     * waits in the worker's queue until the connection is up.
     */
    public final void send(int index, Message msg) {
        // One reply Messenger per worker, bound to the calling thread's looper; send runs only on
        // the dispatcher thread, so every reply lands there.
        Messenger replyTo = replyMessengers.get(index);
        if (replyTo == null) {
            replyTo = new Messenger(new ReplyHandler(Looper.myLooper(), this, index));
            replyMessengers.put(index, replyTo);
        }
        msg.replyTo = replyTo;
        WorkConnectHandler worker = workers.get(index);
        if (worker != null) {
            worker.enqueueAndSend(msg);
            return;
        }
        // The first message is handed to the new connection object, and the service class to bind
        // comes from the registry by index.
        worker = new WorkConnectHandler(index, msg, this);
        workers.put(index, worker);
        Intent intent = new Intent(context, registry.getWorkerClass(index));
        context.bindService(intent, worker.getServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    public final void onOpenFilesReply(int index, Bundle data) {
        WorkConnectHandler worker = workers.get(index);
        // A reply without the count reads as -1 and is treated like an exhausted worker.
        long rest = data.getLong(WorkMessage.KEY_PROCESS_RES_LIMIT_COUNT, -1);
        if (worker != null) {
            worker.setPid(data.getInt(WorkMessage.KEY_WORK_PID));
            worker.setResLimit(rest);
        }
        ArrayList<String> failed = data.getStringArrayList(WorkMessage.KEY_REPLY_FAIL_FILES);
        // currentWorker only moves forward: if worker 2 reports 0 left while currentWorker is 2,
        // new files go to 3; a late reply from worker 1 then leaves it at 3.
        if (rest <= 0 && currentWorker <= index) {
            currentWorker = index + 1;
        }
        if (failed != null && !failed.isEmpty()) {
            // Rejected paths go to the next worker, whose reply may pass them on again, until
            // openFiles reaches the worker count and drops them.
            openFiles(index + 1, failed);
        }
    }

    /**
     * Records the protected copy in the recycle bin and tells the bin to reload.
     */
    public final void onCopyFileReply(Bundle data) {
        ProtectFileInfo info = data.getParcelable(WorkMessage.KEY_REPLY_COPY_FILE);
        if (info == null) {
            return;
        }
        String originalPath = info.getOriginalFilePath();
        // A missing flag counts as a delete; when the flag is false the path stays held with its
        // size.
        if (data.getBoolean(WorkMessage.KEY_COPY_IS_DELETE, true)) {
            heldFiles.remove(originalPath);
            fileSizes.remove(originalPath);
        }
        File original = new File(originalPath);
        FileItem item = new FileItem();
        item.setProtectPath(info.getProtectFilePath());
        item.setOriginalPath(originalPath);
        item.setFileName(original.getName());
        item.setFileSize(info.getFileSize());
        item.setFileType(FileTypeUtils.getFileType(original));
        item.setMimeType(MimeTypeUtils.getMimeType(original));
        // Falls back to the current time if the reply carries no delete time.
        item.setDeleteTime(data.getLong(WorkMessage.KEY_COPY_DELETE_TIME, System.currentTimeMillis()));
        item.setRecovered(false);
        // The insert runs on the dispatcher thread, not the main thread, where Room refuses
        // queries by default.
        FileDatabase.getInstance(context).fileDao().insert(item);
        MessageBus.get(DeleteFileKeys.DELETE_FILE_ACTION, Boolean.class).post(true);
    }

    /**
     * Receives one worker's replies on the dispatcher's thread.
     */
    public static class ReplyHandler extends Handler {
        public final MediaDispatcher dispatcher;
        public final int index;

        public ReplyHandler(Looper looper, MediaDispatcher dispatcher, int index) {
            super(looper);
            this.dispatcher = dispatcher;
            this.index = index;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle data = msg.getData();
            // Needed so getParcelable can rebuild ProtectFileInfo from a bundle that came from
            // another process.
            data.setClassLoader(ProtectFileInfo.class.getClassLoader());
            // Other message types are ignored.
            switch (msg.what) {
                case WorkMessage.MSG_OPEN_FILES_REPLY:
                    dispatcher.onOpenFilesReply(index, data);
                    break;
                case WorkMessage.MSG_COPY_FILE_REPLY:
                    dispatcher.onCopyFileReply(data);
                    break;
                default:
                    break;
            }
        }
    }
}
