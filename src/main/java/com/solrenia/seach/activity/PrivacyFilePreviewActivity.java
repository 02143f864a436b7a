/*
 * Shows the name, extension, size and date of one vault file whose path, record id and date come
 * as intent extras, and preloads a rewarded ad when created. The recovery button runs
 * unlockAndRecover, where subscribers recover at once and others must first watch a rewarded ad
 * through to its reward. A successful recovery opens PrivacyRecoveryActivity and asks the
 * presenter to delete the record. onDeleteSuccess then returns RESULT_OK and closes the screen.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityPrivacyFilePreviewBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.FileTypeUtils;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.ads.AdMobManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.ads2.AdUnitPlacement;
import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;

/**
 * file：文件详情
 */
public class PrivacyFilePreviewActivity extends BaseActivity implements View.OnClickListener, PrivacyContract.PrivacyDeleteView {

    public ActivityPrivacyFilePreviewBinding binding;
    public int id;
    public String path, date;
    public PrivacyContract.PrivacyActions presenter;

    public AdMobManager adManager;
    public AdsBean adConfig;
    public boolean rewardEarned;

    /**
     * Sizes above 1,048,576 bytes are shown in MB and all others in KB, and "#.00" gives two
     * decimals with no leading zero. For example, 1,572,864 bytes gives "1.50MB", exactly
     * 1,048,576 bytes is not above the limit and gives "1024.00KB", and 512 bytes gives ".50KB".
     */
    public static String formatFileSize(long size) {
        NumberFormat format = new DecimalFormat("#.00");
        float mb = 1024.0f * 1024.0f;
        float kb = 1024.0f;
        return size > mb ? format.format(size / mb) + "MB" : format.format(size / kb) + "KB";
    }

    @Override
    public void onDeleteSuccess(int id) {
        // The result is set before finishing so the screen that opened this one can tell that the
        // record was removed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        // A failed delete keeps the screen open, although the file has already been recovered by
        // then.
        ToastUtils.showLong(getString(R.string.data_error));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.filePreviewBack) {
            finish();
        } else if (v == binding.filePreviewRecovery) {
            unlockAndRecover();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_file_preview);
        binding.setOnClickListener(this);
        // A missing position extra falls back to 0, and that is the id later passed to
        // deleteAt.
        id = getIntent().getIntExtra("position", 0);
        path = getIntent().getStringExtra("path");
        date = getIntent().getStringExtra("date");
        presenter = new PrivacyPresenter(PrivacyFilePreviewActivity.this);

        // The path extra must be present, since new File(null) throws a NullPointerException.
        File file = new File(path);
        binding.filePreviewFilenameData.setText(file.getName());
        binding.filePreviewFiletypeData.setText(FileTypeUtils.getFileExtension(file.getName()));
        // File.length() gives 0 for a file that does not exist, which formats as ".00KB".
        binding.filePreviewFilesizeData.setText(formatFileSize(file.length()));
        binding.filePreviewFileCreateData.setText(date);
        // 初始化广告
        adManager = AdMobManager.getInstance(this);
        // The same adConfig is used later to fetch and show the rewarded ad, so it must be set
        // here before any recovery tap.
        adConfig = adManager.getAdsBean(
                "YOUR_REWARDED_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_PRIVACY.getKey(),
                AdUnitPlacement.REWARDED_PRIVACY.getType());
        // 预加载奖励广告
        adManager.loadRewarded(this, adConfig);
    }

    @Override
    public void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    /**
     * Nothing is recovered unless the user is a subscriber or earns the reward; when no ad is
     * loaded, a toast is shown and the file stays in the vault.
     */
    public void unlockAndRecover() {
        // 不是订阅的弹出广告解锁
        if (!ControllerModel.isSubs()) {
            // getRewardedAd gives null when no ad is ready, which leads to the no-ad toast below.
            RewardedAd rewardedAd = AdMobManager.getInstance(this).getRewardedAd(this, adConfig);
            if (rewardedAd != null) {
                AdMobManager.getInstance(this).showRewardedAd(this, rewardedAd, adConfig, new AdMobManager.RewardCallback() {
                    @Override
                    public void onRewardEarned() {
                        // The reward arrives before the dismissal, so this flag carries it into
                        // onDismissed.
                        rewardEarned = true;
                    }

                    @Override
                    public void onDismissed() {
                        // Closing the ad before the reward leaves the flag false, and nothing is
                        // recovered.
                        if (rewardEarned) {
                            // 回收文件
                            ScanManager.getInstance().recoverFile(PrivacyFilePreviewActivity.this,
                                    "document", path,
                                    new ScanManager.RecoverCallback() {
                                        @Override
                                        public void onSuccess(String savePath) {
                                            PrivacyRecoveryActivity.start(PrivacyFilePreviewActivity.this);
                                            // The vault entry is deleted only once the file is recovered.
                                            presenter.deleteAt(PrivacyFilePreviewActivity.this, id);
                                        }
                                    });
                        }
                        // Cleared after every dismissal so that a later ad starts without an
                        // earned reward.
                        rewardEarned = false;
                    }
                }, "ad_show_privacy_file_preview");
            } else {
                ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
            }
        } else {
            // 回收文件
            ScanManager.getInstance().recoverFile(PrivacyFilePreviewActivity.this,
                    "document", path,
                    new ScanManager.RecoverCallback() {
                        @Override
                        public void onSuccess(String savePath) {
                            // Subscribers go through the same recover, open-page and delete order,
                            // with no ad.
                            PrivacyRecoveryActivity.start(PrivacyFilePreviewActivity.this);
                            presenter.deleteAt(PrivacyFilePreviewActivity.this, id);
                        }
                    });
        }


    }
}
