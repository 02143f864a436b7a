/*
 * Runs a photo, video or document scan in a fragment picked from the requested type and shows its
 * progress in a modal dialog. onCreate sets the title and loads the fragment with this activity as
 * its ScanProcessCallBack. Unless the user subscribes, it also preloads two interstitials, then
 * opens the dialog. The fragment reports through onScanProgress, onScanUpdate and onScanCount,
 * which fill and finally dismiss that dialog. Leaving goes through a confirm dialog that stops the
 * scan, may show an interstitial and finishes.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.ads2.AdUnitPlacement;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityScanBinding;
import com.solrenia.seach.dialog.CustomDialog;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.fragment.ScanDocumentFragment;
import com.solrenia.seach.fragment.ScanPhotoFragment;
import com.solrenia.seach.fragment.ScanVideoFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.AnalyticsLogger;
import com.solrenia.seach.util.DialogManager;
import com.solrenia.seach.util.ads.AdMobManager;

import prefs.PrefsHelper;

public class ScanActivity extends BaseActivity implements ScanBaseFragment.ScanProcessCallBack, View.OnClickListener {
    public static final String EXTRA_SCAN_TYPE = "scan_type";
    public static final String EXTRA_SCAN_SD = "scan_sd";
    /**
     * Restore placement, shown by showScanAd; the privacy bean below is shown by
     * showBinAdThenFinish. Both beans and adMobManager stay null for subscribers.
     */
    public AdsBean restoreAdBean;
    public AdsBean privacyAdBean;
    public AdMobManager adMobManager;
    public ActivityScanBinding binding;

    /**
     * The scanning_detailed view inside progressDialog, set by showProgressDialog and written by
     * onScanProgress; it is null until the dialog has been shown.
     */
    public TextView scanDetailedText;
    /**
     * Set by start(), which also puts them in the intent as EXTRA_SCAN_TYPE and EXTRA_SCAN_SD;
     * initFragment takes the extras, so an activity the system recreates after the process was
     * killed still scans what was asked.
     */
    public static String scanType = "";
    public static boolean sdCardScan = false;
    public static boolean fromNotification = false;

    /**
     * Built once in showProgressDialog; onScanUpdate and onScanCount use it without a null check.
     */
    public CustomDialog progressDialog;

    /**
     * Passes the scan type and SD-card flag through static fields and intent extras.
     * fromNotification keeps whatever value it had before.
     */
    public static void start(Context context, String scanType, boolean sdCardScan)
    {
        Intent starter = new Intent(context, ScanActivity.class);
        starter.putExtra(EXTRA_SCAN_TYPE, scanType).putExtra(EXTRA_SCAN_SD, sdCardScan);
        context.startActivity(starter);
        ScanActivity.scanType = scanType;
        ScanActivity.sdCardScan = sdCardScan;
    }

    /**
     * Like start, but also sets fromNotification, which goes only into the static field and never
     * into the intent.
     */
    public static void startWithNotification(Context context, String scanType, boolean sdCardScan, boolean fromNotification)
    {
        Intent starter = new Intent(context, ScanActivity.class);
        starter.putExtra(EXTRA_SCAN_TYPE, scanType).putExtra(EXTRA_SCAN_SD, sdCardScan);
        context.startActivity(starter);
        ScanActivity.scanType = scanType;
        ScanActivity.sdCardScan = sdCardScan;
        ScanActivity.fromNotification = fromNotification;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.barColor));
        binding = DataBindingUtil.setContentView(this,R.layout.activity_scan);
        binding.setOnClickListener(this);
        setTitleForType();
        initFragment();
        loadAds();
        showProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each bean pairs a fixed ad unit id with its placement key and type. Both interstitials are
     * requested now, so they may already be loaded by the time they are shown.
     */
    public void loadAds() {
        if (ControllerModel.isSubs()) return;
        adMobManager = AdMobManager.getInstance(this);
        restoreAdBean = adMobManager.getAdsBean("ca-app-pub-0000000000000000/0000000001", AdUnitPlacement.INTERSTITIAL_RESTORE.getKey(), AdUnitPlacement.INTERSTITIAL_RESTORE.getType());
        privacyAdBean = adMobManager.getAdsBean("ca-app-pub-0000000000000000/0000000002", AdUnitPlacement.INTERSTITIAL_PRIVACY.getKey(), AdUnitPlacement.INTERSTITIAL_PRIVACY.getType());
        adMobManager.loadInterstitialIfAllowed(this, restoreAdBean);
        adMobManager.loadInterstitialIfAllowed(this, privacyAdBean);
    }

    /**
     * Any string other than the three types, including the default empty one, gets the scan_file
     * title; a null scanType leaves the layout's title.
     */
    public final void setTitleForType() {
        if (scanType != null) {
            switch (scanType) {
                case "photo":
                    binding.tvTitle.setText(getString(R.string.scan_photos));
                    break;
                case "video":
                    binding.tvTitle.setText(getString(R.string.scan_videos));
                    break;
                case "document":
                    binding.tvTitle.setText(getString(R.string.scan_documents));
                    break;
                default:
                    binding.tvTitle.setText(getString(R.string.scan_file));
                    break;
            }
        }
    }



    /**
     * Shows the restore interstitial only if one is loaded, with no callback; otherwise nothing
     * happens.
     */
    public final void showScanAd() {
        if (ControllerModel.isSubs()) return;
        InterstitialAd interstitial = adMobManager.getInterstitialAd(restoreAdBean);
        if (interstitial != null) {
            adMobManager.showInterstitial(this, restoreAdBean, interstitial, null, "ad_show_scan");
        }
    }

    public final void initFragment()
    {
        Intent intent = getIntent();
        if (intent.getStringExtra(EXTRA_SCAN_TYPE) != null) {
            scanType = intent.getStringExtra(EXTRA_SCAN_TYPE);
        }
        sdCardScan = intent.getBooleanExtra(EXTRA_SCAN_SD, sdCardScan);

        if (scanType.equals("photo"))
        {
            ScanBaseFragment fragment = ScanPhotoFragment.newInstance(sdCardScan);
            fragment.setProcessCallBack(this);
            loadRootFragment(R.id.scan_container,fragment);
        }

        if (scanType.equals("video"))
        {
            ScanBaseFragment fragment = ScanVideoFragment.newInstance(sdCardScan);
            fragment.setProcessCallBack(this);
            loadRootFragment(R.id.scan_container,fragment);
        }

        if (scanType.equals("document"))
        {
            ScanBaseFragment fragment = ScanDocumentFragment.newInstance(sdCardScan);
            fragment.setProcessCallBack(this);
            binding.ivRestore.setVisibility(View.GONE);
            loadRootFragment(R.id.scan_container,fragment);
        }

    }

    /**
     * If the privacy interstitial is loaded, finish runs from its callback whatever adShown says;
     * otherwise the activity finishes at once.
     */
    public final void showBinAdThenFinish() {
        if (ControllerModel.isSubs()) {
            finish();
            return;
        }
        AdMobManager manager = AdMobManager.getInstance(this);
        InterstitialAd interstitial = manager.getInterstitialAd(privacyAdBean);
        if (interstitial != null) {
            manager.showInterstitial(this, privacyAdBean, interstitial, adShown -> finish(), "ad_show_bin");
        } else {
            finish();
        }
    }

    private void onInterstitialClosed(InterstitialAd ad) {
        finish();
    }

    @Override
    public void onScanStateChanged(boolean scanning)
    {

    }

    @Override
    public void onScanCount(int recoverVal, int ignoreVal)
    {
        progressDialog.dismiss();
        ToastUtils.showLong(getString(R.string.scan_completed));
        AnalyticsLogger.logEvent(this, "scan_complete");
        // The files the scan measured are offered for repair (RepairTipDialog, then the upload) until uploaded.
        if (ControllerModel.mediaSize > 0 && !PrefsHelper.get(ControllerModel.isUpload, false)) {
            DialogManager.getInstance().showRepairTipDialog(this);
        }
    }

    @Override
    public void onScanUpdate(int recoverCount, int ignoreCount) {

        // Same view as scanDetailedText, so this method and onScanProgress overwrite each other's
        // text.
        TextView detailedText = progressDialog.findViewById(R.id.scanning_detailed);
        TextView ignoreText = progressDialog.findViewById(R.id.tv_ignore);
        ignoreText.setText("" + ignoreCount);
        detailedText.setText("" + recoverCount);
    }

    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    public final void showExitDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, 6)
                .setTitleText(getResources().getString(R.string.Sign_out))
                .setContentText(getResources().getString(R.string.dialog_content_text))
                .setCancelText(getResources().getString(R.string.dialog_no)).setConfirmText(getResources().getString(R.string.dialog_yes)).showCancelButton(true);
        if (dialog == null) return;
        // Confirm stops the scan and leaves; cancel only closes the dialog, and the scan goes on.
        dialog.show();
        dialog.setCancelClickListener(ScanActivity::cancelDialog);
        dialog.setConfirmClickListener(this::stopScanAndFinish);
    }

    public static void cancelDialog(SweetAlertDialog dialog) {
        dialog.cancel();
    }

    private void stopScanAndFinish(SweetAlertDialog dialog) {
        // With mediaSize at 0, the repair-tip check in onScanCount fails if completion is still
        // reported.
        ControllerModel.setStop(true);
        ControllerModel.mediaSize = 0;
        dialog.dismiss();
        showBinAdThenFinish();
    }


    public final void showProgressDialog() {
        // A repeat call reshows the existing dialog, because the builder is used only while
        // progressDialog is null. The dialog is 300 by 150 dp and ignores back and outside touch,
        // so only a dismiss, as in onScanCount, closes it. Views are looked up after show, and the
        // rotation restarts on each call.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (progressDialog == null) {
            CustomDialog.Builder contentBuilder = builder.setContentView(R.layout.scan_progress_dialog);
            contentBuilder.cancelOnTouchOutside = false;
            contentBuilder.cancelable = false;
            progressDialog = contentBuilder.setHeightDp(150).setWidthDp(300).create();
        }
        progressDialog.show();

        scanDetailedText = progressDialog.findViewById(R.id.scanning_detailed);
        ProgressBar scanningProgress = progressDialog.findViewById(R.id.scanning_progress);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_rotate);
        scanningProgress.startAnimation(animation);

    }

    @Override
    public void onScanProgress(int progress, int ignored)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                getScanDetailedText(ScanActivity.this).setText(progress+" ");
            }
        });
    }
    public static TextView getScanDetailedText(ScanActivity activity)
    {
        return activity.scanDetailedText;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_back) {
            showExitDialog();
        } else if (id == R.id.scan_restore) {
            RecycleBinActivity.start(this);
        }
    }
}
