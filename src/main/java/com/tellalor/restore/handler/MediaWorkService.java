/*
 * Base of a bound service that keeps file descriptors open so a file's contents can later be
 * copied out through its descriptor. Requests arrive as Messages on serviceMessenger and are
 * handled by MediaWorkHandler. MSG_OPEN_FILES opens paths through openProtectFile within a
 * descriptor budget. MSG_COPY_FILE copies a held descriptor into a copy file through
 * backupProtectFile. MSG_QUERY_LIMIT reports the budget left. protectFiles, keyed by original
 * path, is the state these share. Every answer goes out through sendReply to the replyTo of the
 * latest request, tagged with clientPid.
 */
package com.tellalor.restore.handler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellalor.restore.handler.model.ProtectFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import protectcopy.ProtectedCopyPaths;

/**
 * 文件打开关闭服务实现基类
 */
public abstract class MediaWorkService extends Service {
    public static final String TAG = "FileWorkServiceBase";

    /**
     * 防删除保护文件<原路径, 文件信息>
     */
    public ConcurrentHashMap<String, ProtectFileInfo> protectFiles = new ConcurrentHashMap<>();
    /**
     * Taken from arg1 of each MSG_OPEN_FILES request, stored as processIndex in each newly opened
     * ProtectFileInfo and sent back as arg1 of every reply; it is 0 before the first open request.
     */
    public int clientPid;  // 发送消息进程的Pid
    /**
     * Set once in onCreate and then compared against the live descriptor count from countOpenFds
     * to get the remaining budget.
     */
    public long resLimit;  // 当前进程可打开的文件数，超过后无法再打开新文件
    /**
     * Replaced by every incoming message that carries replyTo; while it is null, sendReply drops
     * replies.
     */
    public Messenger replyMessenger;   // 回复给Dispatcher的消息道

    /**
     * The no-argument Handler constructor ties MediaWorkHandler to the looper of the thread that
     * constructs the service, so requests are handled one at a time on that thread.
     */
    public final Messenger serviceMessenger = new Messenger(new MediaWorkHandler(this));// 消息接收器

    public static Messenger getReplyMessenger(MediaWorkService service) {
        return service.replyMessenger;
    }

    public static Messenger setReplyMessenger(MediaWorkService service, Messenger replyMessenger) {
        service.replyMessenger = replyMessenger;
        return replyMessenger;
    }

    public static long getResLimit(MediaWorkService service) {
        return service.resLimit;
    }

    public static int getOpenFileCount(MediaWorkService service) {
        return service.countOpenFds();
    }

    public static int setClientPid(MediaWorkService service, int clientPid) {
        service.clientPid = clientPid;
        return clientPid;
    }

    /**
     * Raw-typed wrapper over findProtectFiles: the argument must hold path strings, and the result
     * holds ProtectFileInfo entries.
     */
    public static ArrayList collectProtectFiles(MediaWorkService service, ArrayList openFiles) {
        return service.findProtectFiles(openFiles);
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Every client gets the binder of the same messenger, so all requests reach the one
        // MediaWorkHandler.
        return serviceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind, not onBind, when clients bind again
        // after all have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if(protectFiles == null){
            protectFiles = new ConcurrentHashMap<>();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被杀后由系统重新创建
        return START_STICKY;
    }

    /**
     * Example: a reported limit of 1024 gives (long) 921.6 = 921. The remaining tenth is left for
     * descriptors the process opens outside protectFiles, which countOpenFds also counts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 分配资源限制的90%
        resLimit = (long) (FileBridge.getReslimit() * 0.9);
    }

    @Override
    public void onDestroy() {
        // Descriptors are closed here, but their entries stay in protectFiles.
        super.onDestroy();
        closeAllFiles();
    }

    /**
     * 获取已打开文件的信息
     *
     * @param openFiles 已打开的文件
     * @return 文件信息列表
     */
    public final ArrayList<ProtectFileInfo> findProtectFiles(ArrayList<String> openFiles) {
        // Only paths that are keys in protectFiles produce an entry. Unknown paths are skipped,
        // input order is kept, and a duplicated path yields the same info twice.
        ArrayList<ProtectFileInfo> dataFiles = new ArrayList<>();
        for (String filePath : openFiles) {
            ProtectFileInfo fileInfo = protectFiles.get(filePath);
            if (fileInfo != null) {
                dataFiles.add(fileInfo);
            }
        }
        return dataFiles;
    }

    /**
     * 计算已经打开的文件数量
     */
    public final int countOpenFds(){
        // Each entry under /proc/<pid>/fd is one descriptor open in this process, including ones
        // not held in protectFiles. The result is 0 when the directory cannot be listed.
        int fileCount = 0;
        File fds = new File("/proc/" + android.os.Process.myPid() + "/fd");
        if (fds.isDirectory()) {
            File[] fileList = fds.listFiles();
            if (fileList != null) {
                fileCount = fileList.length;
            }
        }
        return fileCount;
    }

    /**
     * Copies the data behind the descriptor held for folderPath/fileName into a copy file, holding
     * a partial wake lock so the CPU stays awake during the copy. It returns the updated info on
     * success. It returns null when no entry exists, when size is not positive, when the
     * descriptor is -1 or when the copy fails. Being synchronized with openProtectFile, it cannot
     * run while that method replaces the same descriptor.
     */
    @Nullable
    public synchronized ProtectFileInfo backupProtectFile(String folderPath,
                                                          String fileName,
                                                          long size,
                                                          long deleteTime,
                                                          boolean isDelete){
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "restore:copy" // 给WakeLock起个名字
        );
        // Each of the three return paths below releases the lock before returning.
        wakeLock.acquire();

        Context context = getApplicationContext();
        // The key must equal the path string that openProtectFile stored: "/sdcard/DCIM" and
        // "a.jpg" give "/sdcard/DCIM/a.jpg", but a folderPath ending in a separator gives a double
        // separator and finds no entry.
        String originalPath = folderPath + File.separatorChar + fileName;
        ProtectFileInfo fileInfo = protectFiles.get(originalPath);
        if (fileInfo == null){  // 没有找到对应文件描述符, 忽略
            wakeLock.release();
            return null;
        }
        // size comes from the request, not from the stored info, so a request carrying 0 copies
        // nothing and returns null.
        if (size > 0 && fileInfo.getFileDesc() != -1){
            int inputFd = fileInfo.getFileDesc();
            // Example: deleteTime 5000 gives "5000" followed by the suffix that getCopySuffix
            // derives from fileName, so copies of the same file made at different times get
            // different names.
            String outputFileName = deleteTime + ProtectedCopyPaths.getCopySuffix(fileName); // 副本文件名
            File outputFile = ProtectedCopyPaths.getCopyFile(context, outputFileName);   // 副本文件
            String outputPath = outputFile.getAbsolutePath();
            // 将文件拷贝到副本路径
            if (FileBridge.copy(inputFd, outputPath, size)) {
                // 拷贝成功
                fileInfo.setProtectFileName(outputFileName);
                // These setters change the same object held in protectFiles, so when isDelete is
                // false the map entry keeps this copy's path and size.
                fileInfo.setProtectFilePath(outputPath);
                fileInfo.setFileSize(size);
                fileInfo.setOriginalFilePath(originalPath);

                // After a deleting copy the entry is gone and its descriptor closed, so a later
                // copy request for the same path returns null.
                if(isDelete){
                    protectFiles.remove(originalPath);
                    FileBridge.close(inputFd);
                }
                wakeLock.release();
                return fileInfo;
            }
        }
        wakeLock.release();
        return null;
    }

    /**
     * 打开目标文件，如果之前已打开则关闭旧的文件描述符
     *
     * @param filePath 目标文件
     * @return 文件描述符, 打开失败时为-1
     */
    public synchronized int openProtectFile(final String filePath) {
        // The new descriptor is opened before the old one is closed, so a failed reopen leaves the
        // previous descriptor and entry in place. The recorded length is File.length() at this
        // moment, which is 0 for a missing file. On success the old descriptor is closed and the
        // new info replaces it under the same key.
        File protectFile = new File(filePath);
        // 执行打开
        int fileDesc = FileBridge.open(filePath);
        if (fileDesc != -1) {
            ProtectFileInfo oldFileInfo = protectFiles.get(filePath);
            if (oldFileInfo != null) {
                // 关闭上次打开的文件描述符
                FileBridge.close(oldFileInfo.getFileDesc());
                protectFiles.remove(filePath);
            }
            ProtectFileInfo fileInfo = new ProtectFileInfo(fileDesc, protectFile.length());
            fileInfo.filePath = filePath;
            fileInfo.fileName = protectFile.getName();
            fileInfo.processIndex = this.clientPid;

            protectFiles.put(filePath, fileInfo);
        }
        return fileDesc;
    }

    /**
     * 关闭打开的所有文件的资源
     */
    public final void closeAllFiles() {
        // Entries stay in the map after their descriptors are closed, so their stored descriptors
        // no longer refer to these files.
        if (!protectFiles.isEmpty()) {
            for (ProtectFileInfo fileInfo : protectFiles.values()) {
                // 关闭打开的文件
                FileBridge.close(fileInfo.getFileDesc());
            }
        }
    }

    /**
     * 发送回复消息
     *
     * @param replyCode 回复消息码
     * @param replyData 回复消息数据
     */
    public void sendReply(int replyCode, Bundle replyData) {
        // Replies sent before any request has supplied replyTo are dropped, not queued.
        if(replyMessenger == null){
            return;
        }
        Message replyMessage = Message.obtain(null, replyCode);
        // arg1 carries the pid from the last MSG_OPEN_FILES, even for copy and limit replies.
        replyMessage.arg1 = this.clientPid;
        if(replyData != null){
            replyMessage.setData(replyData);
        }
        try {
            // A RemoteException, for instance when the requesting process has died, is only
            // printed and the reply is lost.
            replyMessenger.send(replyMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class holding an explicit service reference rather than an implicit outer
     * instance.
     */
    public static class MediaWorkHandler extends Handler {
        public final MediaWorkService service;

        public MediaWorkHandler(MediaWorkService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Replies go to the replyTo of the latest request, so a restarted dispatcher is answered.
            if(msg.replyTo != null){
                 this.service.replyMessenger = msg.replyTo;
            }
            switch (msg.what) {
                case WorkMessage.MSG_OPEN_FILES:
                    // 打开文件
                    this.service.clientPid = msg.arg1;
                    Bundle openData = msg.getData();
                    ArrayList<String> openFiles = openData.getStringArrayList(WorkMessage.KEY_OPEN_FILES);
                    // clientPid has already been updated at this point, but an empty or missing
                    // list gets no reply.
                    if (openFiles == null || openFiles.isEmpty()) {
                        return;
                    }
                    ArrayList<String> openedFiles = new ArrayList<>();
                    ArrayList<String> degradeFiles = new ArrayList<>();
                    long openedCount = getOpenFileCount(this.service);
                    // Example: resLimit 921 with 100 descriptors open gives rest 821. Each
                    // non-empty path costs one even when opening fails or reopens an already held
                    // path. Empty paths cost nothing. Once rest reaches 0, every remaining path,
                    // empty ones included, goes to degradeFiles.
                    long rest = getResLimit(this.service) - openedCount;
                    // 打开文件，超过可打开数量的文件加入失败列表
                    for (String filePath : openFiles) {
                        if (rest > 0){
                            if(TextUtils.isEmpty(filePath)){
                                continue;
                            }
                            int fd = this.service.openProtectFile(filePath);
                            if(fd != -1){
                                // 成功打开防删除保护文件
                                openedFiles.add(filePath);
                            }
                            rest -= 1;  // 减掉固定数量的文件
                            continue;   // 继续下个循环
                        }
                        // 超过了可打开文件的数量
                        degradeFiles.add(filePath);
                    }
                    // 回复打开结果
                    Bundle openFilesReply = new Bundle();
                    if (!degradeFiles.isEmpty()){
                        openFilesReply.putStringArrayList(WorkMessage.KEY_REPLY_FAIL_FILES, degradeFiles);
                    }
                    if (!openedFiles.isEmpty()) {
                        // Successes are sent as full ProtectFileInfo objects looked up again from
                        // protectFiles, not as bare paths.
                        openFilesReply.putParcelableArrayList(WorkMessage.KEY_REPLY_OPEN_FILES,this.service.findProtectFiles(openedFiles));
                    }
                    openFilesReply.putInt(WorkMessage.KEY_WORK_PID, android.os.Process.myPid());
                    // This is the budget left after the loop and can be 0 when paths were put into
                    // the failure list.
                    openFilesReply.putLong(WorkMessage.KEY_PROCESS_RES_LIMIT_COUNT, rest);
                    this.service.sendReply(WorkMessage.MSG_OPEN_FILES_REPLY, openFilesReply);
                    break;
                case WorkMessage.MSG_COPY_FILE:
                    // 将打开文件的数据复制一份(后备防删除策略)
                    Bundle copyData = msg.getData();
                    String folderPath = copyData.getString(WorkMessage.KEY_COPY_FOLDER_PATH);
                    String fileName = copyData.getString(WorkMessage.KEY_COPY_FILE_NAME);
                    long fileSize = copyData.getLong(WorkMessage.KEY_COPY_FILE_SIZE);
                    // Missing fields get defaults: size 0, which makes backupProtectFile return
                    // null; deleteTime now; isDelete true.
                    long deleteTime = copyData.getLong(WorkMessage.KEY_COPY_DELETE_TIME, System.currentTimeMillis());
                    boolean isDelete = copyData.getBoolean(WorkMessage.KEY_COPY_IS_DELETE, true);
                    // A request without a folder or file name gets no reply.
                    if(TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName)){
                        return;
                    }
                    ProtectFileInfo protectFileInfo = this.service.backupProtectFile(folderPath, fileName, fileSize, deleteTime, isDelete);
                    // A failed copy sends no reply, so the requester never gets
                    // MSG_COPY_FILE_REPLY for it.
                    if(protectFileInfo != null){
                        Bundle outputInfo = new Bundle();
                        outputInfo.putParcelable(WorkMessage.KEY_REPLY_COPY_FILE, protectFileInfo);
                        // isDelete and deleteTime are echoed so the requester can match the reply
                        // to its request.
                        outputInfo.putBoolean(WorkMessage.KEY_COPY_IS_DELETE, isDelete);
                        outputInfo.putLong(WorkMessage.KEY_COPY_DELETE_TIME, deleteTime);
                        this.service.sendReply(WorkMessage.MSG_COPY_FILE_REPLY, outputInfo);
                    }
                    break;
                case WorkMessage.MSG_QUERY_LIMIT:
                    // 报告文件描述符的使用量
                    openedCount = getOpenFileCount(this.service);
                    rest = getResLimit(this.service) - openedCount;

                    // 回复
                    Bundle replyData = new Bundle();
                    replyData.putLong(WorkMessage.KEY_PROCESS_RES_LIMIT_COUNT, rest);
                    this.service.sendReply(WorkMessage.MSG_QUERY_LIMIT_REPLY, replyData);
                    break;
                default:
                    break;
            }
        }
    }
}
