/*
 * Shows a progress percentage that advances on a timer and, at 100, replaces itself with a success
 * tip. onCreate binds the text view and starts a Handler loop in which tickProgress redraws the
 * text and reposts itself every 2 seconds until progress equals 100. The overridden dismiss shows
 * the tip, records isUpload, saves the media size through ControllerModel, broadcasts showGuide
 * locally, and clears pending callbacks before closing.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.MainActivity;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogManager;

import prefs.PrefsHelper;

public class RepairUploadDialog extends CenterPopupView {

    public Activity activity;
    @BindView(R.id.repair_upload_progress)
    TextView uploadProgress;

    public final Handler handler = new Handler();

    public Runnable runnable = null;
    /**
     * Starts at 3 and rises by 13 per tick: 3, 16, 29, 42, 55, 68, 81, 94, then 107, which is
     * clamped to 100. That gives nine shown values over about 16 seconds.
     */
    public int progress = 3;

    public RepairUploadDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_upload;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this);

        startProgress();
    }

    public final void startProgress() {
        runnable = this::tickProgress;
        handler.post(runnable);
    }

    private void tickProgress() {
        // The equality check below holds because updateProgressText clamps any overshoot to
        // exactly 100 before it is read.
        updateProgressText();
        // 如果已经到达100，结束
        if (progress == 100) return;
        // 否则2秒后继续
        handler.postDelayed(runnable, 2000);
    }

    public final void updateProgressText() {
        if (progress >= 100) {
            progress = 100;
        }
        // 更新进度
        String value = new StringBuilder()
                .append(progress)
                .append("%")
                .toString();
        uploadProgress.setText(value);
        // The final tick dismisses from inside this update, before tickProgress checks for 100 and
        // stops reposting.
        if (progress >= 100) {
             dismiss();
        } else {
            progress += 13;
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, at 100% or earlier, is followed by this success tip, whose confirm
        // button launches MainActivity.
        DialogManager.getInstance().showTip(activity, activity.getString(R.string.dialog_fragment_success_title),
                activity.getString(R.string.dialog_fragment_success_tip),
                activity.getString(R.string.dialog_fragment_success_view), new TipDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MainActivity.launch(activity);
                    }
                });
        saveUploadState();
        // Clearing the Handler queue keeps a pending tick from updating the text or dismissing
        // again after the popup has closed.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public final void saveUploadState() {
        PrefsHelper.put("isUpload", true);
        ControllerModel.saveMediaSize();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        Intent intent = new Intent("showGuide");
        localBroadcastManager.sendBroadcast(intent);
    }
}
