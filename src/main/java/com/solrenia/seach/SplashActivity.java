/*
 * Runs the launch sequence, step by step, before handing off to the main screen. onCreate starts
 * the push service, stores the SIM country code, builds the storage-permission dialog, fetches
 * remote config, registers billing and records the install time. Each onStart, while
 * permissionRequested is set, schedules a chain of steps after 600 ms: the notification
 * permission, then the storage permission, then consent, then ads. Once consent is granted, mobile
 * ads are initialized, and non-subscribers get an interstitial that is retried a few times before
 * moving on. Every path out of the sequence, whether ad closed, ad error, consent denied or
 * retries used up, ends in goToMainScreen, which finishes this activity.
 */
package com.solrenia.seach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.solrenia.seach.activity.BaseActivity;
import com.solrenia.seach.activity.PrivacyVaultActivity;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.serve.PushServiceManager;
import com.solrenia.seach.util.ConsentHelper;
import com.solrenia.seach.util.MediaFileHelper;
import com.solrenia.seach.util.PermissionUtils;
import com.solrenia.seach.util.RemoteConfigUtils;
import com.solrenia.seach.util.ThreadHelper;
import com.solrenia.seach.util.ads.AdMobManager;

import app.ads2.AdUnitPlacement;
import app.ads2.RemoteConfigHelper;

import billing.BillingEvent;
import billing.GoogleBillingListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import com.lxj.xpopup.XPopup;

import prefs.PrefsHelper;

/**
 * As an Observer it receives the tick from the 3-second timer in showSplashAd. As OpenAdCallback
 * and ConsentCallback it gets ad and consent outcomes, and each of those ends in goToMainScreen.
 */
public class SplashActivity extends BaseActivity implements Observer, AdMobManager.OpenAdCallback, ConsentHelper.ConsentCallback {

    public static       int        NOTIFICATION_PERMISSION_REQUEST = 8_000;
    /**
     * This is static, so it is shared by every instance. onStart clears it and onStop sets it, and
     * onNext reads it so that a timer firing while the activity is in the background does not open
     * the main screen.
     */
    public static       boolean    isStopped        = false;
    public              BasePopupView      permissionDialog;
    public static       String[]   SUBS             = {"3_free_weekly_pay"};
    public static       String[]   NON_SUBS         = {"restore_data"};
    /**
     * It starts true, so the first onStart schedules the permission chain. checkStoragePermission
     * clears it, so returning from a system permission screen does not start the chain a second
     * time. onDestroy sets it back.
     */
    public              boolean    permissionRequested = true;

    public BillingEvent billing;
    public AdsBean splashAd;
    /**
     * This is the same AdMobManager instance that showAdOrNext looks up again through getInstance.
     */
    public AdMobManager adManager = AdMobManager.getInstance(this);
    /**
     * This counts failed attempts to find a loaded interstitial in showAdOrNext. It is reset only
     * after the retries run out.
     */
    public int adRetryCount = 0;

    public static ConsentInformation consentInformation;

    private void onAdFailedToShow(InterstitialAd interstitialAd) {
        goToMainScreen();
    }

    private void onInterstitialClosed(InterstitialAd interstitialAd) {
        goToMainScreen();
    }

    /**
     * This static accessor is used from the permission callbacks to reach the dialog built in
     * initPermissionDialog.
     */
    public static BasePopupView getPermissionDialog(SplashActivity activity) {
        return activity.permissionDialog;
    }

    public static void retryShowAd(SplashActivity activity) {
        activity.showAdOrNext();
    }

    public static boolean isActivityStopped() {
        return isStopped;
    }

    public final void loadSplashAd() {
        // Builds the AdsBean for the open-interstitial placement. showSplashAd and showAdOrNext
        // later pass this same bean to getInterstitialAd, so this method must run before either of
        // them to find an ad.
        splashAd = adManager.getAdsBean(
                "ca-app-pub-0000000000000000/0000000000",
                AdUnitPlacement.INTERSTITIAL_OPEN.getKey(),
                AdUnitPlacement.INTERSTITIAL_OPEN.getType()
        );
        adManager.loadInterstitialIfAllowed(this, splashAd);
    }

    public final void initPermissionDialog() {
        XPopup.Builder builder = new XPopup.Builder(this);
        PopupInfo popupInfo = builder.popupInfo;
        popupInfo.autoOpenSoftInput = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        // The confirm button re-runs checkStoragePermission and the cancel button finishes the
        // activity. Because touching outside and pressing back are both disabled, the user leaves
        // the dialog only through one of those two buttons.
        permissionDialog = builder.asConfirm(
                        getString(R.string.permission_storage_title),
                        getString(R.string.permission_storage_content),
                        getString(R.string.permission_storage_cancel),
                        getString(R.string.permission_storage_access),
                        this::checkStoragePermission,
                        this::finish,
                        false,
                        R.layout.dialog_grant
                );
    }

    public final void initSubscription() {
        // The product IDs must be set before getInstance, so the instance is built with the
        // subscription list SUBS and the one-time list NON_SUBS.
        BillingEvent.setLogEnabled(true);
        BillingEvent.setProductIds(SUBS, NON_SUBS);
        billing = BillingEvent.getInstance();
        // onDestroy removes this listener. It relies on billing having been set here during
        // onCreate.
        billing.addListener(this, new GoogleBillingListener(null));
    }

    public void goToMainScreen() {
        Intent intentNew = getIntent();
        // The destination depends on the launch intent. With isNotification true, it opens the
        // main screen and then ScanActivity. With function equal to 101, it opens the main screen
        // and then the privacy vault. A missing function extra reads as 400 and falls through to
        // the plain main launch.
        if (intentNew.getBooleanExtra("isNotification", false)) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isNotification", true);
            startActivity(intent);
            ScanActivity.startWithNotification(SplashActivity.this, "photo", false, true);
        } else if (intentNew.getIntExtra("function", 400) == 101) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            PrivacyVaultActivity.start(SplashActivity.this);
        } else {
            MainActivity.launch(SplashActivity.this);
        }
        // The splash activity is finished on every branch, so pressing back from the next screen
        // does not return here.
        finish();
    }

    public final void recordInstallTime() {
        // The time is written only when the stored value equals the default that is returned for a
        // missing key. This keeps the first recorded value across later launches.
        String installTime = PrefsHelper.get("installTime", "");
        if (installTime.equals("")) {
            installTime = MediaFileHelper.dateFormat.format(System.currentTimeMillis());
            PrefsHelper.put("installTime", installTime);
        }
    }

    public final void requestNotificationPermission() {
        // The runtime notification permission only exists from API 33 (TIRAMISU) on. Below that,
        // or when it is already granted, the flow goes straight to the storage check. Otherwise
        // onRequestPermissionsResult continues the chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    NOTIFICATION_PERMISSION_REQUEST
            );
        } else {
            checkStoragePermission();
        }
    }

    public final void showSplashAd() {
        // Returns null when no interstitial is loaded for splashAd. In that case the 3-second
        // timer is used instead, and its onNext leaves for the main screen.
        InterstitialAd ad = adManager.getInterstitialAd(splashAd);
        if (ad != null) {
            adManager.showInterstitial(
                    SplashActivity.this,
                    splashAd,
                    ad,
                    dismissedAd -> goToMainScreen(),
                    "ad_show_splash"
            );
        } else {
            overridePendingTransition(500, 500);
            Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .subscribe(this);
        }
    }

    /** Show ad with retry/backoff */
    public final void showAdOrNext() {
        // Subscribers skip ads entirely.
        if (!ControllerModel.isSubs()) {
            AdMobManager adMgr = AdMobManager.getInstance(SplashActivity.this);
            InterstitialAd interAd = adMgr.getInterstitialAd(splashAd);
            if (interAd != null) {
                adMgr.showInterstitial(
                        SplashActivity.this,
                        splashAd,
                        interAd,
                        dismissedAd -> goToMainScreen(),
                        "ad_show_bin"
                );
            } else {
                // The pre-increment means the first two misses (count 1 and count 2) each retry
                // after 1500 ms through retryShowAd. The third miss (count 3) goes to the main
                // screen. So there are at most three checks, with about 3 seconds of waiting.
                if (++adRetryCount < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryShowAd(SplashActivity.this);
                        }
                    }, 1500L);
                } else {
                    goToMainScreen();
                    // The count is reset after navigating, so a later call starts again with the
                    // full number of retries.
                    adRetryCount = 0;
                }
            }
        } else {
            goToMainScreen();
        }
    }

    @Override
    public void onDismissed() {
        goToMainScreen();
    }

    @Override public void error(String msg) {
        goToMainScreen();
    }
    @Override public void onConsentDenied() {
        goToMainScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This order matters. initPermissionDialog must run before onStart's delayed chain can
        // call isShow on the dialog, and initSubscription must run before onDestroy removes the
        // billing listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PushServiceManager.getInstance(this).startPushService();
        saveSimCountryIso();
        setStatusBarColor(getResources().getColor(R.color.barColor));
        initPermissionDialog();

        RemoteConfigUtils.getInstance().fetchAdsList();
        RemoteConfigUtils.getInstance().fetchShieldCountries();
        RemoteConfigHelper.getInstance(this).fetchRemoteConfig();

        initSubscription();
        recordInstallTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting permissionRequested back to true here means a recreated instance of the activity
        // runs the permission chain again.
        billing.removeListener(this);
        permissionRequested = true;
    }

    @Override public void onError(Throwable e) {}
    @Override public void onSubscribe(Disposable d) {}
    @Override public void onComplete() {}
    @Override public void onNext(Object o) {
        // The timer emits off the main thread, so navigation is posted to the UI thread. It is
        // skipped while the activity is stopped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityStopped()) {
                    goToMainScreen();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTIFICATION_PERMISSION_REQUEST is the request code passed in requestNotificationPermission. The flow
        // continues to the storage check whether notifications were granted or not.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST) checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // Clearing this first stops onStart from scheduling the chain again, for example after the
        // user comes back from the system permission prompt.
        permissionRequested = false;
        if (!PermissionUtils.hasStoragePermission(this)) {
            PermissionUtils.requestStoragePermission(this, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    // Closes the rationale dialog if a denial had shown it, then moves on to
                    // consent.
                    if (getPermissionDialog(SplashActivity.this).isShow()) {
                        permissionDialog.dismiss();
                    }
                    ConsentHelper.requestConsent(SplashActivity.this, SplashActivity.this);
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    // never selects the message: the permanent-denial text when true, the
                    // title text otherwise.
                    if (!never) {
                        ToastUtils.showLong(getString(R.string.permission_storage_title));
                    } else {
                        ToastUtils.showLong(getString(R.string.permission_storage_never));
                    }
                    // After a denial the dialog is reopened, and its confirm button calls this
                    // method again. The user stays in that loop until they grant storage access or
                    // choose cancel, which finishes the activity.
                    if (!getPermissionDialog(SplashActivity.this).isShow()) {
                        permissionDialog.show();
                    }
                }
            });
        } else {
            // The permission is already held, so the flow goes directly to the consent step.
            ConsentHelper.requestConsent(this, this);
        }
    }

    @Override public void onStart() {
        super.onStart();
        isStopped = false;
        // The 600 ms delay posts the request on the main thread after the activity has become
        // visible.
        if (permissionRequested) {
            ThreadHelper.runOnMainDelayed(600L, this::requestNotificationPermission);
        }
    }

    @Override public void onStop() {
        super.onStop();
        isStopped = true;
    }

    public final void saveSimCountryIso() {
        // Stores whatever getSimCountryIso returns under the "iso" preference key, overwriting any
        // earlier value on every launch.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String      iso = tm.getSimCountryIso();
        PrefsHelper.put("iso", iso);
    }

    @Override
    public void onConsentGranted() {
        // start initize ads
        try {
            // Exceptions are caught so that an initialization failure still lets the flow reach
            // showAdOrNext.
            MobileAds.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only non-subscribers start loading an ad. Subscribers reach showAdOrNext, which sends
        // them straight to the main screen.
        if (!ControllerModel.isSubs()) {
            loadSplashAd();
        }
        // This is called right after the load is started, so the ad may not be ready yet. The
        // retry loop in showAdOrNext covers that delay.
        showAdOrNext();
    }
}
