/*
 * Runs scans on ThreadHelper's executor. startScan walks startPath with FileScanner.listAllFiles,
 * and its filter both picks files and does the work: it builds a ScanBean, appends it to
 * scanResults and calls each listener's onFileFound and onScanProgress on the scan thread. The
 * identity of the results list serves as a generation token, so a newer startScan retires an older
 * one. recoverFile sends one file to FileScanner for copying and reports through a RecoverCallback
 * and a toast.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import prefs.PrefsHelper;
import task.CallableTask;
import task.DoneCallback;
import task.ResultCallback;
import task.RunTask;

import java.io.File;
import java.io.IOException;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans storage for photos, videos or documents and recovers single files.
 * Results are kept in an internal list and reported through registered callbacks.
 */
public class ScanManager {

    /* ********************************************************************
     * Fields
     * ***************************************************************** */
    public static volatile ScanManager instance;

    /**
     * Null until the first startScan call, and replaced by a new list on each call, so
     * getScanResults returns null before any scan.
     */
    public volatile List<ScanBean> scanResults;

    /**
     * True whilst a scan task is running.
     */
    public static boolean scanning;

    /**
     * Number of files found so far (sent to callbacks during progress updates).
     */
    public int foundCount;

    /**
     * Registered listeners, added and removed on the main thread while a scan thread calls them.
     */
    public List<ScanCallback> callbacks = new CopyOnWriteArrayList<>();

    /* ********************************************************************
     * Public helper singleton accessor
     * ***************************************************************** */
    public static ScanManager getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from creating two instances, and it relies on instance being volatile.
        if (instance == null) {
            // Once instance is set, the outer test returns it without taking this lock.
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    /* ********************************************************************
     * Public API
     * ***************************************************************** */

    /**
     * Adds a listener which will receive callbacks during scanning.
     */
    public void addScanCallback(ScanCallback callback) {
        // Duplicates are not filtered, so a listener added twice receives every event twice;
        // removeScanCallback drops one occurrence per call.
        callbacks.add(callback);
    }

    /**
     * Removes a previously registered listener.
     */
    public void removeScanCallback(ScanCallback callback) {
        // Removes the first equal occurrence only; a listener that was never added is ignored. A
        // loop already running keeps iterating its old snapshot, so a listener removed mid-loop
        // may still get that event.
        callbacks.remove(callback);
    }

    public List<ScanBean> getScanResults() {
        // Returns the live list, which the scan thread keeps appending to until onScanFinished;
        // after a newer startScan this is a different list.
        return scanResults;
    }

    /**
     * @return true iff a scan is in progress.
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * Asynchronously recovers a file.
     * @param type "photo", "video" or any other file type.
     */
    public void recoverFile(Context context, String type, String filePath, @Nullable RecoverCallback callback) {
        // An empty type or path returns without touching callback, so it sees neither success nor error.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(filePath)) {
            return;
        }
        // The call runs on the task executor thread, and context is used from there by the photo
        // and video savers.
        ThreadHelper.getTaskExecutor().submit(new CallableTask<String, String>() {
            @Override
            public String call() {
                // type is already known to be non-empty, so the switch never receives null, which
                // would throw.
                switch (type) {
                    case "photo":
                        return FileScanner.savePhotoToRecover(context, filePath);
                    case "video":
                        return FileScanner.saveVideoToRecover(context, filePath);
                    // Any type other than "photo" or "video", including "document", goes through
                    // copyFileToRecover, which takes no Context.
                    default:
                        return FileScanner.copyFileToRecover(filePath);
                }
            }
        }).onError(new ResultCallback<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // callback is optional; the failure is logged below either way.
                if (callback != null) {
                    callback.onError(result);
                }
                // Logged for every failure, whether or not a callback was given.
                LogUtils.e(result.getMessage());
            }
        }).onSuccess(path -> {
            // An empty path is a failed copy: report it as an error, not a success.
            if (TextUtils.isEmpty(path)) {
                if (callback != null) {
                    // The IOException carries the source path, since no result path exists.
                    callback.onError(new IOException("Recover failed: " + filePath));
                }
            } else {
                // Shows the toast with the new path, then calls onSuccess.
                notifyRecoverSuccess(context, callback, path);
            }
        });
    }

    /**
     * Public and static, so it is usable without the instance. The toast text is the recover_file
     * string followed directly by the path, with no separator added.
     */
    public static void notifyRecoverSuccess(Context context, RecoverCallback callback, String path) {
        ToastUtils.showLong(context.getString(R.string.recover_file)+ path);
        if (callback != null) {
            callback.onSuccess(path);
        }
    }


    /**
     * Starts crawling the filesystem for files of a given {@code type}. Results
     * are stored in the internal list and reported through registered callbacks.
     *
     * @param startPath root directory to begin search from
     * @param type "photo", "video" or "document"
     */
    public void startScan(String startPath, String type) {
        // Each call resets the count, the result list and ControllerModel.mediaSize before the
        // task is queued, so earlier results are dropped. A scan that a later call replaced adds
        // and reports nothing more.
        foundCount = 0;
        // The local and the field point to the same new list; the filter and both completion
        // handlers compare them to tell whether this scan is still the current one.
        final List<ScanBean> results = scanResults = new ArrayList<>();
        // Reset before the task is queued; the filter then passes each counted file's length to
        // setMediaSize.
        ControllerModel.mediaSize = 0L;
        ThreadHelper.getTaskExecutor().execute(new RunTask<File>() {
            @Override
            public void run() {


                // Set on the scan thread, so for a short time after startScan returns, isScanning
                // can still be false.
                setScanning(true);
                // All the work happens inside accept: a file is added and reported before accept
                // returns true for it.
                FileScanner.listAllFiles(startPath, new FileFilter() {
                    @Override
                    public boolean accept(File file) {

                        // Directories never become results, and the results != scanResults test is
                        // what makes a replaced scan reject every remaining file.
                        if (file == null || file.isDirectory() || results != scanResults) {
                            return false;
                        }

                        // This is a substring test, so any path containing recoverPath anywhere is
                        // skipped.
                        if (file.getPath().contains(ControllerModel.recoverPath)) {
                            //不扫描回收站
                            return false;
                        }
                        // Files of exactly 1024 bytes are still scanned.
                        if (file.length() < 1024) {
                            //小于1kb，不扫描
                            return false;
                        }
                        // Runs for every file that passed the checks above and before the type
                        // test, so the size total also includes files of other categories.
                        if (!PrefsHelper.get("isUpload", Boolean.FALSE).booleanValue()) {
                            //isUpload 未设置时统计文件大小
                            ControllerModel.setMediaSize(FileUtils.getLength(file));
                        }
                        // Only files of the requested category are accepted; createScanBean
                        // appends to scanResults before listeners get onFileFound, and
                        // onScanProgress follows.
                        if (type.equals("photo") && FileScanner.isImage(file)) {
                            // Example: with type "photo", a 50 KB jpg under startPath passes the
                            // size floor, becomes result n, and each listener sees onFileFound and
                            // then onScanProgress(n).
                            ScanBean scanBean = createScanBean("photo", file);
                            for (ScanCallback callback : callbacks) {
                                // Listener calls run on the scan thread, so a listener that
                                // touches views must post to the main thread.
                                callback.onFileFound(scanBean);
                            }
                            reportProgress(file);
                            return true;
                        } else if (type.equals("video") && FileScanner.isVideo(file)) {
                            ScanBean scanBean = createScanBean("video", file);
                            for (ScanCallback callback : callbacks) {
                                callback.onFileFound(scanBean);
                            }
                            reportProgress(file);
                            return true;
                        } else if (type.equals("document") && FileScanner.isDocument(file)) {
                            ScanBean scanBean = createScanBean("document", file);
                            for (ScanCallback callback : callbacks) {
                                callback.onFileFound(scanBean);
                            }
                            reportProgress(file);
                            return true;
                        }

                        // Files of other categories end here, and so does every file when type is
                        // none of the three names; such a scan finds nothing but still feeds the
                        // media size.
                        return false;


                    }
                }, true);


            }
        }).onError(new ResultCallback<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // A failed scan still ends with onScanFinished, so the listeners close their dialog.
                if (results != scanResults) return;
                // Cleared before listeners are told, so a listener that checks isScanning in
                // onScanFinished sees false.
                setScanning(false);
                LogUtils.e(result.getMessage());
                for (int i = 0; i < callbacks.size(); i++) {
                    // The total is the number of files accepted before the failure, which equals
                    // foundCount.
                    callbacks.get(i).onScanFinished(scanResults.size());
                }
            }
        }).onComplete(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // A replaced scan returns without clearing scanning, leaving the flag to the newer
                // scan.
                if (results != scanResults) return;
                setScanning(false);

                // Sent also when the scan found nothing.
                for (int i = 0; i < callbacks.size(); i++) {
                    // Each accepted file adds one to both the list and foundCount, so this total
                    // equals the last progress count.
                    callbacks.get(i).onScanFinished(scanResults.size());
                }

            }
        });
    }

    /**
     * A file was found - increase counter and notify listeners.
     */
    private void reportProgress(File file) {

        try {
            // The filter never passes null here, because it rejects null first; the check only
            // keeps a null call from being counted.
            if (file != null) {
                // There is one call per accepted file, so foundCount tracks scanResults.size() for
                // the current scan.
                foundCount++;
            }
            for (ScanCallback callback : callbacks) {
                // Each listener gets the running total, so one scan's counts arrive as 1, 2, 3 and
                // so on.
                callback.onScanProgress(foundCount);
            }
        } catch (Exception e) {
            // A listener throwing in onScanProgress is logged here and the scan goes on;
            // exceptions from onFileFound are not caught in this class.
            LogUtils.e(e);
        }

    }

    /**
     * Converts a {@link File} into {@link ScanBean} and adds to result list.
     */
    public final ScanBean createScanBean(String type, File file) {
        // Public, so a call outside a scan also appends to whichever list scanResults holds then.
        ScanBean scanBean = new ScanBean();
        scanBean.setFileType(type);
        scanBean.setFileExtension(FileUtils.getFileExtension(file));
        scanBean.setFilePath(file.getPath());
        // Bytes, the same length that passed the 1024-byte floor in the filter.
        scanBean.setFileSize(file.length());
        scanBean.setFileName(FileUtils.getFileName(file));
        scanBean.setFileDate(FileUtils.getFileLastModified(file));
        // Needs the list set by startScan; before the first scan scanResults is null.
        scanResults.add(scanBean);
        return scanBean;
    }

    /* ********************************************************************
     * Callback interfaces
     * ***************************************************************** */
    public interface ScanCallback {
        /**
         * Called on the scan thread once per accepted file, before onScanProgress for the same
         * file.
         */
        void onFileFound(ScanBean scanBean);
        /**
         * count is the running number of files accepted in this scan.
         */
        void onScanProgress(int count);
        /**
         * Called once for each scan that is still current when it ends, whether it succeeded or
         * failed.
         */
        void onScanFinished(int total);
    }

    public interface RecoverCallback {
        /**
         * Optional, so implementers need only provide onSuccess.
         */
        default void onError(Throwable t) {
        }
        /**
         * newPath is the non-empty path FileScanner returned; an empty result goes to onError
         * instead.
         */
        void onSuccess(String newPath);
    }
    /**
     * Also called by the scan task itself: true when it starts, false when a current scan ends.
     */
    public void setScanning(boolean scanning) {
        // The field is static, so this flag is shared by every instance.
        this.scanning = scanning ;
    }

}
