/*
 * Shows the details of one scanned file and lets the user restore it, either by watching a
 * rewarded ad or by making a one-off purchase. Subscribers and past buyers get a direct recovery
 * button instead. The file arrives through the static scanBean that start sets, and its path also
 * goes into the intent so onCreate can rebuild the item. onCreate sets the layout before setupAds
 * and bindFileInfo, because both write to the binding. Every restore route ends the same way:
 * saveScannedFile records the file in FileDatabase, then RestoringActivity opens.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.ads2.AdUnitPlacement;
import billing.BillingEvent;
import billing.GoogleBillingListener;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityDocumentDetailBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.FileTypeUtils;
import com.solrenia.seach.util.ads.AdMobManager;
import com.tellalor.restore.database.FileDatabase;

import entity.FileItem;
import mime.MimeTypeUtils;
import prefs.PrefsHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DocumentDetailActivity extends BaseActivity implements View.OnClickListener, GoogleBillingListener.PurchaseCallback {
    public ActivityDocumentDetailBinding binding;
    public BillingEvent billingManager;
    public AdMobManager adManager;
    public AdsBean restoreAd;
    public static final String EXTRA_FILE_PATH = "file_path";
    /**
     * Static, so the whole item passes from start to onCreate without going through the intent. It
     * outlives this screen, and each start call replaces it.
     */
    public static ScanBean scanBean;

    /**
     * The item is stored before launching so onCreate can read it, and only its path goes into the
     * intent; the context argument itself is not used to launch.
     */
    public static void start(Context context, ScanBean scanBean) {
        DocumentDetailActivity.scanBean = scanBean;
        Intent intent = new Intent(context, DocumentDetailActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, scanBean.getFilePath());
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scanBean == null) {
            // The process was killed since start: the item is read again from the file it names.
            File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
            scanBean = new ScanBean();
            scanBean.setFilePath(file.getPath());
            scanBean.setFileName(file.getName());
            scanBean.setFileSize(file.length());
            scanBean.setFileDate(file.lastModified());
        }
        setStatusBarColor(getResources().getColor(R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_detail);
        binding.setOnClickListener(this);
        setupAds();
        bindFileInfo();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.detailBack) {
            finish();
        } else if (view == binding.detailWatch) {
            // Uses the static item, which onCreate has filled even after a restart.
            restoreWithAd(scanBean.getFilePath());
        } else if (view == binding.detailPay) {
            // The product ID equals the preference key that showPrice reads the price from. The
            // outcome comes back through onPurchased or onError.
            billingManager.purchase(this, "restore_data");
        } else if (view == binding.detailRecovery) {
            // The check is repeated here, so this click only restores with a weekly subscription
            // or a recorded purchase.
            if (ControllerModel.isSubsWeekly() || ControllerModel.isInAppData()) {
                saveScannedFile(scanBean.getFilePath());
                RestoringActivity.start(this);
            }
        }
    }

    /**
     * The order of calls matters. setupBilling registers the purchase listener, and showPrice
     * writes into the binding. The rewarded ad is loaded ahead of time so restoreWithAd can find
     * it on click.
     */
    public final void setupAds() {
        setupBilling();
        showPrice();
        adManager = AdMobManager.getInstance(this);
        restoreAd = adManager.getAdsBean(
                "YOUR_REWARDED_RESTORE_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_RESTORE.getKey(),
                AdUnitPlacement.REWARDED_RESTORE.getType()
        );
        adManager.loadRewarded(this, restoreAd);

    }

    public final void setupBilling() {
        BillingEvent.setLogEnabled(true);
        billingManager = BillingEvent.instance;
        // Registered with this activity as the key; onDestroy removes it by the same key.
        billingManager.addListener(this, new GoogleBillingListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before setupBilling has assigned the field.
        if (billingManager != null) {
            billingManager.removeListener(this);
        }
    }


    @Override
    public void onPurchased(Purchase purchase) {
        // Swaps the pay panel for the recovery button and stores the purchase flag, so
        // bindFileInfo shows the unlocked state on later visits too.
        binding.detailPayRoot.setVisibility(View.GONE);
        binding.detailRecovery.setVisibility(View.VISIBLE);
        ControllerModel.setInAppData(true);
        saveScannedFile(scanBean.getFilePath());
        RestoringActivity.start(this);
    }

    @Override
    public void onError(int statusCode) {

    }

    public final void showPrice() {
        // Falls back to the default text when no price is stored under the product key. The string
        // resource must hold one format placeholder for it.
        String price = PrefsHelper.getString("restore_data", "$5.99");
        String payTip1 = getString(R.string.view_restore_pay_tip1);
        binding.detailPayTip1.setText(String.format(payTip1, price));
    }

    public final void bindFileInfo() {
        if (scanBean != null) {
            binding.documentFilenameData.setText(scanBean.getFileName());
            binding.documentFilesizeData.setText(formatSize(scanBean.getFileSize()));
            binding.documentFiletypeData.setText(FileTypeUtils.getFileExtension(scanBean.getFileName()));
            binding.documentFileCreateData.setText(formatDate(scanBean.getFileDate()));

            // Enable marquee for long strings
            binding.documentFilenameData.setSelected(true);
            binding.documentFileCreateData.setSelected(true);
        }

        // Either a weekly subscription or the one-off purchase unlocks direct recovery; otherwise
        // only the pay panel is shown.
        if (ControllerModel.isSubsWeekly() || ControllerModel.isInAppData()) {
            binding.detailPayRoot.setVisibility(View.GONE);
            binding.detailRecovery.setVisibility(View.VISIBLE);
        } else {
            binding.detailRecovery.setVisibility(View.GONE);
            binding.detailPayRoot.setVisibility(View.VISIBLE);
        }
    }

    private void insertRecord(FileItem fileItem) {
        FileDatabase.getInstance(this).fileDao().insert(fileItem);
    }

    /**
     * Builds the record from the file on disk. lastModified goes into the delete time, and the
     * record is marked recovered. Both path fields come from the same File, so they differ only
     * when path is relative.
     */
    public final void saveScannedFile(String path) {
        File file = new File(path);
        FileItem fileItem = new FileItem();
        fileItem.setDeleteTime(file.lastModified());
        fileItem.setFileSize(file.length());
        fileItem.setFileName(FileUtils.getFileName(file));
        fileItem.setFileType(FileTypeUtils.getFileType(file));
        fileItem.setMimeType(MimeTypeUtils.getMimeType(file));
        fileItem.setProtectPath(file.getPath());
        fileItem.setOriginalPath(file.getAbsolutePath());
        fileItem.setRecovered(true);
        // The insert runs on a new thread, so this method returns before it finishes. Callers open
        // RestoringActivity right after it returns.
        new Thread(() -> {
            insertRecord(fileItem);
        }).start();
        LogUtils.wTag("恢复", "插入到数据库");
    }

    /**
     * Uses MB only above 1 MiB (0x100000 bytes), otherwise KB, always with two decimals. For
     * example, 2097152 gives 2.00MB and 1048576 gives 1024.00KB. A value of 512 gives .50KB,
     * because the pattern has no required integer digit.
     */
    public static String formatSize(long size) {
        NumberFormat format = new DecimalFormat("#.00");
        float resultValue;
        String unit;
        if (size > 0x100000L) {
            resultValue = (float) size / 1024 / 1024;
            unit = "MB";
        } else {
            resultValue = (float) size / 1024;
            unit = "KB";
        }
        return format.format(resultValue) + unit;
    }

    public static String formatDate(long timestampMs) {
        // Formats in the device's default time zone and locale. A new formatter per call avoids
        // sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestampMs);
        return sdf.format(date);
    }

    public void restoreWithAd(String path) {
        // Null when no rewarded ad is ready, which leads to the toast below.
        RewardedAd rewardedAd = adManager.getRewardedAd(this, restoreAd);
        if (rewardedAd != null) {
            adManager.showRewardedAd(this, rewardedAd, restoreAd, new AdMobManager.RewardCallback() {
                // The file is saved as soon as the reward is earned. The restore page opens only
                // when the ad is closed and this flag is set, so closing early opens nothing.
                boolean rewarded;

                @Override
                public void onRewardEarned() {
                    rewarded = true;
                    saveScannedFile(path);
                }

                @Override
                public void onDismissed() {
                    if (rewarded) RestoringActivity.start(DocumentDetailActivity.this);
                }
            }, "ad_show_document_detail");
        } else {
            ToastUtils.showLong(getString(R.string.dialog_fragment_repair_no_ad));
        }
    }
}
