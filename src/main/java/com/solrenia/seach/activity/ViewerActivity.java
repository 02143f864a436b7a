/*
 * Plays a single local video and, when the user restores it, writes a recovered FileItem to the
 * database before moving on to RestoringActivity. startViewer launches it with path, type and
 * position extras. onCreate binds the layout, readIntent copies the extras into static fields, and
 * playVideo then builds the ExoPlayer. A restore click goes straight to recover for a subscribed
 * or in-app-paid user; otherwise DialogManager shows a dialog with this activity as both purchase
 * and reward callback. A purchase re-enters recover, while a reward sets rewarded so that
 * onDismissed can open RestoringActivity after the ad closes.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityViewerBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogManager;
import com.solrenia.seach.util.FileTypeUtils;
import com.solrenia.seach.util.ads.AdMobManager;
import com.tellalor.restore.database.FileDatabase;

import entity.FileItem;

import java.io.File;
import java.util.concurrent.TimeUnit;

import mime.MimeTypeUtils;

import billing.GoogleBillingListener;

import tracker.EventTracker;

/**
 * Plays one video file and records it as recovered. It opens RestoringActivity for a paying user,
 * or when the rewarded ad closes after its reward.
 */
public class ViewerActivity extends BaseActivity
        implements View.OnClickListener, GoogleBillingListener.PurchaseCallback,
        AdMobManager.RewardCallback {

    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILE_TYPE = "file_type";
    public static final String EXTRA_ITEM_POS = "item_pos";
    /**
     * Static, so the path, type and position read by the latest readIntent are shared by every
     * instance and outlive this activity.
     */
    public static String filePath;
    public static String fileType;
    public static int itemPosition;
    /**
     * Set by onRewardEarned; onDismissed opens RestoringActivity only when it is true.
     */
    public boolean rewarded;
    public ActivityViewerBinding binding;
    /**
     * Stays null when readIntent finishes early, which is why onDestroy checks it before release.
     */
    public ExoPlayer player;

    /**
     * Builds the row from the file's current metadata: lastModified becomes the delete time, and
     * both the protect path and the original path point at this same file, flagged as recovered.
     */
    public static void saveToRecycleBin(String filePath, Context context) {
        File file = new File(filePath);
        FileItem fileItem = new FileItem();
        fileItem.setDeleteTime(file.lastModified());
        fileItem.setFileSize(file.length());
        fileItem.setFileName(FileUtils.getFileName(file));
        fileItem.setProtectPath(file.getPath());
        fileItem.setFileType(FileTypeUtils.getFileType(file));
        fileItem.setMimeType(MimeTypeUtils.getMimeType(file));
        fileItem.setOriginalPath(file.getAbsolutePath());
        fileItem.setRecovered(true);

        // The insert runs on a fresh thread, so this method returns, and the log line below is
        // written, before the row is stored.
        Runnable r = () -> insertDeletedFile(context, fileItem);
        new Thread(r).start();
        LogUtils.wTag("恢复", "插入到数据库");
    }

    public static void insertDeletedFile(Context context, FileItem file) {
        FileDatabase database = FileDatabase.getInstance(context);
        database.fileDao().insert(file);
    }

    /**
     * Pass a real index, because readIntent closes the viewer when the position extra is -1 or
     * absent.
     */
    public static void startViewer(Context c, String filePath, String fileType, int position,
                                   ActivityResultLauncher<Intent> launcher) {
        Intent viewIntent = new Intent(c, ViewerActivity.class);
        viewIntent.putExtra(EXTRA_FILE_PATH, filePath);
        viewIntent.putExtra(EXTRA_FILE_TYPE, fileType);
        viewIntent.putExtra(EXTRA_ITEM_POS, position);
        launcher.launch(viewIntent);
    }

    @Override
    public void onRewardEarned() {
        rewarded = true;
        // For an unpaid user recover only stores the row; the move to RestoringActivity waits for
        // onDismissed.
        recover();
    }

    public final void readIntent() {
        Intent i = getIntent();
        itemPosition = i.getIntExtra(EXTRA_ITEM_POS, -1);
        filePath = i.getStringExtra(EXTRA_FILE_PATH);
        fileType = i.getStringExtra(EXTRA_FILE_TYPE);
        // A missing or empty path, or no position, closes the viewer before any player is created.
        if (TextUtils.isEmpty(filePath) || itemPosition == -1) {
            finish();
            return;
        }
        playVideo();
    }

    @Override
    public void onClick(View v) {
        // Drops a click when EventTracker reports the "clickMark" time within 500 ms, so a double
        // tap cannot run restore twice; otherwise the mark is refreshed before the click is
        // handled.
        if (EventTracker.isWithinInterval(TimeUnit.MILLISECONDS, 500, "clickMark")) {
            return;
        }
        EventTracker.markTime("clickMark");
        if (v == binding.viewerBack) {
            finish();
        } else if (v == binding.viewerRestore) {
            // Paying users restore at once; everyone else gets the restore dialog, which answers
            // through onPurchased or the reward methods.
            if (ControllerModel.isSubsWeekly() || ControllerModel.isInAppData()) {
                recover();
            } else {
                DialogManager.getInstance().showRestore(this, fileType, this, this);
            }
        }
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.parseColor("#20242E"));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer);
        binding.setOnClickListener(this);
        // Must follow setContentView, because playVideo attaches the player to
        // binding.viewerPlayer.
        readIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // recover checks the paid state again, so RestoringActivity opens only if ControllerModel
        // already reports the subscription or in-app purchase.
        recover();
    }

    public final void playVideo() {
        player = new SimpleExoPlayer.Builder(this).build();
        binding.viewerPlayer.setPlayer(player);
        Uri uri = Uri.fromFile(new File(filePath));
        MediaItem item = MediaItem.fromUri(uri);
        player.setMediaItem(item);
        // Because playWhenReady is set before prepare, playback starts from position 0 as soon as
        // the media is ready.
        player.setPlayWhenReady(true);
        player.seekTo(0, 0);
        player.prepare();
    }

    public final void recover() {
        // The row is saved whatever the payment state; only the screen change depends on it.
        saveToRecycleBin(filePath, this);
        if (ControllerModel.isSubsWeekly() || ControllerModel.isInAppData()) {
            RestoringActivity.start(this);
            finish();
        }
    }

    public final void askRating() {
        // The dialog is shown only while ControllerModel reports no rating yet.
        if (!ControllerModel.isRating()) {
            DialogManager.getInstance().showRatingDialog(this, false);
        }
    }

    /**
     * Starts RestoringActivity once the rewarded ad closes, if it gave its reward.
     */
    @Override
    public void onDismissed() {
        if (!rewarded) return;
        RestoringActivity.start(this);
        finish();
    }

}
