/*
 * Shows the vault's home screen with counts of hidden photos, videos and files, and opens the
 * matching list screen behind an interstitial. onCreate builds the binding, prepares three ad
 * beans, loads the native and privacy interstitial ads, then asks the presenter for all vault
 * records. onGetAllSuccess tallies those records by type into the three counters. A category tap
 * shows a loading popup and calls showAdAndOpen, which shows the ad and opens the page when it
 * closes, retries the lookup, or opens at once for subscribers. Leaving through the back control
 * or back press goes through exitWithAd, which may show the bin interstitial before finish.
 */
package com.solrenia.seach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityPrivacyVaultBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ads.AdMobManager;

import java.util.List;

import app.ads2.AdUnitPlacement;
import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;
import privacy.PrivacyDataBean;

import com.lxj.xpopup.XPopup;

public class PrivacyVaultActivity extends BaseActivity implements View.OnClickListener, PrivacyContract.PrivacyGetAllView {
    /**
     * Type codes stored on each record; PrivacyVideoActivity queries, saves and recounts with
     * TYPE_VIDEO, so changing a value here changes which records every screen sees.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;

    public ActivityPrivacyVaultBinding binding;
    public PrivacyContract.PrivacyActions presenter;
    public BasePopupView popup;
    public AdMobManager adManager;
    public AdsBean privacyNativeAd;
    /**
     * The privacy interstitial gates opening a category, while the bin interstitial gates leaving
     * this screen.
     */
    public AdsBean privacyInterstitialAd;
    public AdsBean binInterstitialAd;

    /**
     * Counts failed attempts to find a loaded interstitial. It is reset when an ad is found and on
     * the give-up path, so each tap gets its three attempts.
     */
    public int retryCount;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyVaultActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_vault);
        binding.setOnClickListener(this);

        adManager = AdMobManager.getInstance(this);
        privacyInterstitialAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000001", AdUnitPlacement.INTERSTITIAL_PRIVACY.getKey(), AdUnitPlacement.INTERSTITIAL_PRIVACY.getType());
        privacyNativeAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000002", AdUnitPlacement.NATIVE_PRIVACY.getKey(), AdUnitPlacement.NATIVE_PRIVACY.getType());
        binInterstitialAd = adManager.getAdsBean("ca-app-pub-0000000000000000/0000000003", AdUnitPlacement.INTERSTITIAL_OPEN_BIN.getKey(), AdUnitPlacement.INTERSTITIAL_OPEN_BIN.getType());
        adManager.loadSmallNativeAd(this, binding.nativeAd, privacyNativeAd, "ad_show_privacy");
        adManager.loadInterstitialIfAllowed(this, privacyInterstitialAd);

        // Counters show zero until the presenter's first result replaces them.
        binding.photoNum.setText("0");
        binding.videoNum.setText("0");
        binding.fileNum.setText("0");

        // The presenter reports back through the PrivacyGetAllView callbacks below.
        presenter = new PrivacyPresenter(this);
        presenter.getAllData(this);

        // The loading popup cannot be closed by touch or back, so the user cannot tap again while
        // showAdAndOpen waits for an ad; it is built once and reused for every tap.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.popupInfo.isDismissOnTouchOutside = false;
        builder.popupInfo.isDismissOnBackPressed = false;
        popup = builder.asLoading(null);

        retryCount = 0;
    }

    @Override
    public void onDestroy() {
        // The Room queries emit on every change; stop them calling this screen once it is gone.
        presenter.dispose();
        super.onDestroy();
    }

    /**
     * Records with any other type are ignored. Example: types [1, 1, 3, 5] give photos 2, videos
     * 0, files 1. An empty list sets all three back to 0.
     */
    @Override
    public void onGetAllSuccess(List<PrivacyDataBean> result) {
        int photoNum = 0;
        int videoNum = 0;
        int fileNum = 0;

        for (PrivacyDataBean data : result) {
            if (data.getType() == PrivacyVaultActivity.TYPE_PHOTO) {
                photoNum++;
            } else if (data.getType() == PrivacyVaultActivity.TYPE_VIDEO) {
                videoNum++;
            } else if (data.getType() == PrivacyVaultActivity.TYPE_FILE) {
                fileNum++;
            }
        }

        binding.photoNum.setText(String.valueOf(photoNum));
        binding.videoNum.setText(String.valueOf(videoNum));
        binding.fileNum.setText(String.valueOf(fileNum));
    }

    @Override
    public void onGetAllError(Throwable throwable) {
    }

    @Override
    public void onClick(View v) {
        // Each category shows the popup only when it is not already up, so quick repeated taps do
        // not stack it.
        if (v == binding.back) {
            exitWithAd();
        } else if (v == binding.photoRoot) {
            if (popup.isDismiss()) {
                popup.show();
            }
            showAdAndOpen(TYPE_PHOTO);
        } else if (v == binding.videoRoot) {
            if (popup.isDismiss()) {
                popup.show();
            }
            showAdAndOpen(TYPE_VIDEO);
        } else if (v == binding.fileRoot) {
            if (popup.isDismiss()) {
                popup.show();
            }
            showAdAndOpen(TYPE_FILE);
        }
    }

    /**
     * Subscribers skip ads. Otherwise a loaded interstitial is shown and the page opens from its
     * dismiss callback; with none loaded the lookup is re-posted after 1500 ms. Example: lookups
     * fail at 0 s (count 1) and 1.5 s (count 2); the third at 3 s reaches 3, so the popup closes
     * and the page opens without an ad.
     */
    public final void showAdAndOpen(int type) {
        if (!ControllerModel.isSubs()) {
            AdMobManager manager = AdMobManager.getInstance(this);
            InterstitialAd ad = manager.getInterstitialAd(privacyInterstitialAd);
            if (ad != null) {
                retryCount = 0;
                manager.showInterstitial(this, privacyInterstitialAd, ad,
                        new AdMobManager.InterstitialCallback() {
                            @Override
                            public void onShown() {
                                // The loading popup stays up until the ad is actually on screen.
                                if (popup.isShow()) popup.dismiss();
                            }

                            @Override
                            public void onDismissed(InterstitialAd interstitialAd) {
                                openPage(type);
                            }
                        }, "ad_show_privacy");
            } else {
                retryCount++;
                if (retryCount < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> showAdAndOpen(type), 1500);
                } else {
                    if (popup.isShow()) popup.dismiss();
                    openPage(type);
                    retryCount = 0;
                }
            }
        } else {
            if (popup.isShow()) popup.dismiss();
            openPage(type);
        }
    }

    /**
     * An unknown type code opens nothing.
     */
    public final void openPage(int type) {
        if (type == TYPE_PHOTO) {
            PrivacyPhotoActivity.start(this);
        } else if (type == TYPE_VIDEO) {
            PrivacyVideoActivity.start(this);
        } else if (type == TYPE_FILE) {
            PrivacyFileActivity.start(this);
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        exitWithAd();
    }

    /**
     * Subscribers, and anyone with no bin interstitial loaded, finish at once; otherwise finish
     * runs from the ad's dismiss callback.
     */
    public final void exitWithAd() {
        if (!ControllerModel.isSubs()) {
            AdMobManager manager = AdMobManager.getInstance(this);
            InterstitialAd ad = manager.getInterstitialAd(binInterstitialAd);
            if (ad != null) {
                manager.showInterstitial(this, binInterstitialAd, ad, interstitialAd -> finish(), "ad_show_bin");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
