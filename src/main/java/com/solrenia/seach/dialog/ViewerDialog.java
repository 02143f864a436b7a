/*
 * Shows a file in an XPopup image viewer with a restore button. A restore tap either saves the
 * file at once, for users with the weekly subscription or in-app data, or opens DialogManager's
 * restore offer with this object as both purchase and reward callback. Both unlock paths end in
 * restoreAndNotify, which saves a recovered FileItem on a background thread and tells the list;
 * the RestoringActivity launch then waits for onDismissed, gated by restored.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.RestoringActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;
import com.solrenia.seach.util.DialogManager;
import com.solrenia.seach.util.FileTypeUtils;
import com.tellalor.restore.database.FileDatabase;

import listener.ItemRecoveryListener;

import entity.FileItem;

import java.io.File;

import mime.MimeTypeUtils;

import billing.GoogleBillingListener;

/**
 * 查看大图的弹窗
 */
public class ViewerDialog extends ImageViewerPopupView implements GoogleBillingListener.PurchaseCallback, AdMobManager.RewardCallback {
    public Activity activity;

    public String filePath;
    public int position;
    public String fileType;
    /**
     * Set only by restoreAndNotify, so onDismissed starts RestoringActivity only after a purchase
     * or a rewarded ad, never after the subscribed path.
     */
    public boolean restored;

    public final ItemRecoveryListener callback;

    public ViewerDialog(Context context, int position, String fileType, String filePath, ItemRecoveryListener callback) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // later passed to DialogManager and RestoringActivity.
        activity = (Activity) context;
        this.position = position;
        this.fileType = fileType;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        bindClickListeners();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_viewer;
    }

    /**
     * When the rewarded ad closes, RestoringActivity starts only if the file was restored.
     */
    @Override
    public void onDismissed() {
        if (!restored) return;
        RestoringActivity.start(activity);

        dismiss();
    }


    /**
     * 绑定点击监听器的方法
     */
    public final void bindClickListeners() {
        findViewById(R.id.viewer_restore).setOnClickListener(this::onRestoreClick);
    }

    /**
     * 恢复按钮的点击事件处理
     * @param v 点击的视图
     */
    private void onRestoreClick(View v) {
        // 如果用户未订阅，显示广告或订阅对话框

        if (!ControllerModel.isSubsWeekly() && !ControllerModel.isInAppData()){

            DialogManager.getInstance().showRestore(activity,fileType,this,this);

        }else {

            // 订阅了，保存恢复的文件，并进入恢复活动
            saveRecoveredFile(filePath, activity);

            // The list marks the item recovered, as on the unlock path.
            callback.onItemRecovered(position);
            // Started here directly because this path leaves restored false, so the onDismissed
            // that follows dismiss() will not start it a second time.
            RestoringActivity.start(activity);
            dismiss(); // 关闭弹窗

        }



    }


    /**
     * 显示评分的方法
     */
    public final void showRatingIfNeeded() {
        if (!ControllerModel.isRating()) {
            DialogManager.getInstance().showRatingDialog(activity,false);
        }
    }

    @Override
    public void onPurchased(Purchase purchase) {


        // 购买成功后恢复文件并保存
        restoreAndNotify();
    }

    /**
     * 用户观看广告完成后调用此方法
     */
    @Override
    public void onRewardEarned() {
        restoreAndNotify();
    }

    /**
     * 恢复文件并通知回调
     */
    public final void restoreAndNotify() {
        // Sets restored before saving; the list is notified here, but RestoringActivity waits for
        // onDismissed.
        restored = true;
        saveRecoveredFile(filePath, activity);
        callback.onItemRecovered(position);
    }

    @Override
    public void onError(int errorCode) {
        // 错误处理逻辑，暂未实现
    }

    /**
     * 保存恢复文件
     * @param filePath 文件路径
     * @param context 上下文
     */
    public static void saveRecoveredFile(String filePath, Context context) {
        // Metadata is read on the calling thread: for a missing file java.io.File reports 0 for
        // both lastModified and length, and those zeros are stored as delete time and size.
        File file = new File(filePath);
        FileItem fileItem = new FileItem();
        fileItem.setDeleteTime(file.lastModified());
        fileItem.setFileSize(file.length());
        fileItem.setFileName(FileUtils.getFileName(file)); // 设置文件名
        fileItem.setProtectPath(file.getPath()); // 设置保护路径
        fileItem.setFileType(FileTypeUtils.getFileType(file)); // 设置文件类型
        fileItem.setMimeType(MimeTypeUtils.getMimeType(file)); // 设置MIME类型
        fileItem.setOriginalPath(file.getAbsolutePath()); // 设置原始路径
        fileItem.setRecovered(true); // 标记为已恢复

        // Only the database insert runs on a new thread; this method returns, and the log line
        // below is written, without waiting for the insert to finish.
        Runnable runnable = () -> insertIntoDatabase(context, fileItem);
        // 将文件项插入数据库
        new Thread(runnable).start();
        LogUtils.wTag("恢复","插入到数据库");
    }

    /**
     * 将恢复文件插入数据库
     * @param context 上下文
     * @param recoveredFile 已恢复的文件项
     */
    public static void insertIntoDatabase(Context context, FileItem recoveredFile) {
        FileDatabase.getInstance(context).fileDao().insert(recoveredFile);
    }
}
