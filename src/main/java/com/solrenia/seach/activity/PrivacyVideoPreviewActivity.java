/*
 * Plays one video from the private vault and lets the user recover it. onCreate reads the record
 * id and file path from the intent, starts an ExoPlayer on that file and preloads a rewarded ad.
 * The recovery button goes through unlockVideo. Subscribers recover at once; everyone else must
 * watch the rewarded ad and earn its reward first. Once ScanManager hands back a recovered path,
 * openRecovery opens the recovery screen and asks the presenter to delete the vault record, and
 * the outcome comes back through onDeleteSuccess or onDeleteError.
 */
package com.solrenia.seach.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityPrivacyVideoPreviewBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ads.AdMobManager;
import com.solrenia.seach.util.ScanManager;

import java.io.File;

import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;

import app.ads2.AdUnitPlacement;

public class PrivacyVideoPreviewActivity extends BaseActivity implements View.OnClickListener, PrivacyContract.PrivacyDeleteView {
    public ActivityPrivacyVideoPreviewBinding binding;
    public String filePath;
    public int id;
    public ExoPlayer player;
    public PrivacyContract.PrivacyActions presenter;
    public AdMobManager adMobManager;
    public AdsBean adsBean;
    public boolean rewardEarned;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        // The binding routes its clicks to onClick, which tells the back and recovery buttons
        // apart by view identity.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_video_preview);
        binding.setOnClickListener(this);
        // Vault record id of this item, later handed to deleteAt. It defaults to 0 when
        // the extra is absent.
        id = getIntent().getIntExtra("position", 0);
        filePath = getIntent().getStringExtra("path");
        // The presenter gets this activity as its delete view, so deleteAt reports back through
        // onDeleteSuccess or onDeleteError; dispose in onDestroy ends that link.
        presenter = new PrivacyPresenter(this);
        // Must come after filePath is read above, because initPlayer builds its media item from
        // that path.
        initPlayer();
        
        // Initialize ad management
        adMobManager = AdMobManager.getInstance(this);
        adsBean = adMobManager.getAdsBean("YOUR_AD_UNIT_ID_REWARDED_PRIVACY", AdUnitPlacement.REWARDED_PRIVACY.getKey(), AdUnitPlacement.REWARDED_PRIVACY.getType());
        // Loaded as the screen opens so that a rewarded ad may be ready when recovery is pressed;
        // unlockVideo only looks for a loaded ad and never loads one itself.
        adMobManager.loadRewarded(this, adsBean);
    }

    @Override
    public void onDeleteSuccess(int id) {
        // RESULT_OK is returned to the launching screen only after the vault record is deleted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteError(Throwable e) {
        // Only a toast is shown; the screen stays open and the video keeps playing.
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onClick(View v) {
        if(v == binding.backButton) {
            finish();
        } else if(v == binding.recoveryButton) {
            unlockVideo();
        }
    }

    public final void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(filePath)));
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        // Window 0, position 0 starts the single item from the beginning; prepare begins loading,
        // and play-when-ready starts playback once it can.
        player.seekTo(0, 0);
        player.prepare();
    }

    public void unlockVideo() {
        if (!ControllerModel.isSubs()) {
            // Null when no rewarded ad has loaded yet, which leads to the no-ad toast instead of
            // any recovery.
            RewardedAd rewardedAd = adMobManager.getRewardedAd(this, adsBean);
            if (rewardedAd != null) {
                adMobManager.showRewardedAd(this, rewardedAd, adsBean, new AdMobManager.RewardCallback() {
                    @Override
                    public void onRewardEarned() {
                        rewardEarned = true;
                    }

                    @Override
                    public void onDismissed() {
                        // Recovery runs only if the reward callback fired before the ad was
                        // dismissed, and removal only once the file is recovered. The flag is
                        // cleared either way so the next showing starts unrewarded.
                        if (rewardEarned) {
                            ScanManager.getInstance()
                                    .recoverFile(PrivacyVideoPreviewActivity.this, "video", filePath, path -> openRecovery(path));
                        }
                        rewardEarned = false;
                    }

                    // Runs the same steps as the outer openRecovery once the recovered path
                    // arrives after the ad.
                    private void openRecovery(String path) {
                        PrivacyRecoveryActivity.start(PrivacyVideoPreviewActivity.this);
                        presenter.deleteAt(PrivacyVideoPreviewActivity.this, id);
                    }
                }, "ad_show_privacy_video_preview");
            } else {
                ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
            }
        } else {
            // Subscribers skip the ad and recover straight away.
            ScanManager.getInstance()
                    .recoverFile(PrivacyVideoPreviewActivity.this, "video", filePath, path -> openRecovery(path));
        }
    }

    private void openRecovery(String path) {
        // Opens the recovery screen, then deletes the vault record for id; onDeleteSuccess then
        // closes this screen.
        PrivacyRecoveryActivity.start(this);
        presenter.deleteAt(this, id);
    }

    @Override
    public void onDestroy() {
        // Frees the decoder, surface and audio session; leaving the screen ends playback.
        player.release();
        presenter.dispose();
        super.onDestroy();
    }
}
