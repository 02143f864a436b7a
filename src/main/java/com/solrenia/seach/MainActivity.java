/*
 * Runs the app's home screen. Button taps first pass a storage-permission check, then open the
 * scan, recycle bin, vault or login screens or a dialog, and some routes put an interstitial ad in
 * front for non-subscribers. onCreate builds the data-bound layout, registers a local receiver for
 * "successKnow" and "showGuide", loads ads and prebuilds the rating, more and loading popups, and
 * onDestroy releases the hub, the receiver and the handler callbacks. While an upload is pending
 * in PrefsHelper, a self-reposting handler runnable grows a stored RepairSize toward a total
 * derived from ControllerModel's media size and broadcasts "updateRepair" on each step. A fixed
 * epoch-millisecond cutoff gates the login menu and button, and a successful login result sets
 * ControllerModel's feature flags.
 */
package com.solrenia.seach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ActivityHub;
import app.LinkOpener;
import app.ads2.AdUnitPlacement;

import billing.BillingEvent;
import billing.GoogleBillingListener;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.activity.BaseActivity;
import com.solrenia.seach.activity.MineActivity;
import com.solrenia.seach.activity.PrivacyVaultActivity;
import com.solrenia.seach.activity.RecycleBinActivity;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.activity.ui.login.LoginActivity;
import com.solrenia.seach.databinding.ActivityMainBinding;
import com.solrenia.seach.dialog.CustomDialog;
import com.solrenia.seach.dialog.MoreDialog;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RefundDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.AnalyticsLogger;
import com.solrenia.seach.util.DialogManager;
import com.solrenia.seach.util.PermissionUtils;
import com.solrenia.seach.util.ReferrerManager;
import com.solrenia.seach.util.StorageUtils;
import com.solrenia.seach.util.ads.AdMobManager;
import com.qw.curtain.lib.Curtain;

import startup.AppInitializer;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.core.PopupInfo;

import prefs.PrefsHelper;

import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.shape.RoundShape;

public class MainActivity extends BaseActivity implements View.OnClickListener  {
    // 常量
    public long expiryTime = 1688270400000L;

    /**
     * Counts interstitials actually shown before scans. Once it reaches 2, startScan skips the ad
     * and resets it to 0.
     */
    public int scanAdAttempts = 0;
    /**
     * Counts failed show attempts in openRecycleBin. A shown ad resets it to 0, and a value of 2
     * or more opens the bin with no ad.
     */
    public int binAdAttempts  = 0;

    private static final String EXTRA_FROM                  = "from";
    /**
     * The request code is shared by the main_login button and the login menu item, so
     * onActivityResult matches either launch.
     */
    private static final int REQ_LOGIN                      = 201;

    // ===== 静态入口 =====
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    // 成员变量
    public Class<ScanActivity> scanActivityClass;
    public ActivityMainBinding binding;
    public ActivityHub activityHub;
    public boolean trialShown = false;
    public LocalBroadcastManager broadcastManager;
    /**
     * Created by the no-argument constructor when the activity is constructed, so it posts to that
     * thread's looper. It carries the repair loop.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the single live repair loop. scheduleRepair cancels it before replacing it, and
     * onDestroy cancels it.
     */
    public Runnable repairRunnable = null;
    public   QBadgeView badgeView;

    /**
     * Incremented by each retry in showInterstitialThenVault and reset only in onCreate.
     */
    public int retryCount;
    /**
     * privacyVaultAd is read by showInterstitialThenVault; the other three beans are filled by
     * loadAds.
     */
    public AdsBean openBinAd, nativeMainAd, rewardedSpeedAd, privacyVaultAd;
    public BasePopupView ratingPopup, morePopup, progressPopup;
    public AdMobManager  adManager;

    // ===== 生命周期 =====
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(getResources().getColor(R.color.barColor));
        // The binding has to exist before registerReceivers and the UI updates below, since the
        // receiver, updateSdCardState and updateWhatsappButton all write to binding views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setOnClickListener(this);

        registerReceivers();
        // A completed purchase reruns loadAds, so the ad beans are rebuilt after the purchase
        // state changes.
        observePurchases();

        // 检查订阅与内购订单
        ControllerModel.getInstance().checkSubsOrder(this);
        ControllerModel.getInstance().checkInAppOrder(this);

        // Creates adManager, which onClick, startScan and openRecycleBin dereference, so it runs
        // before any tap can be handled.
        loadAds();

        // Show trial
        if (!trialShown && !ControllerModel.isSubsWeekly()) {
            // trialShown is a fresh false field on every new instance, so the trial screen opens
            // on each creation for users without a weekly subscription.
            trialShown = true;
            TryActivity.start(this);
        }

        activityHub = ActivityHub.getInstance();
        activityHub.init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }

        updateSdCardState();  // = 检查SD卡来显示UI
        initRatingDialog();

        initMoreDialog();
        // Chooses the whatsapp button's look from the pending-upload flag and, when an upload is
        // pending, starts the repair loop.
        updateWhatsappButton();

        new AppInitializer.Builder().build();

        badgeView = new QBadgeView(this);
        // Shows or hides the login button by the expiryTime cutoff.
        updateBadgeVisibility();
        ReferrerManager.getInstance(this);

        // ProgressDialog进度对话框
        XPopup.Builder progressBuilder = new XPopup.Builder(this);
        PopupInfo progressConfig = progressBuilder.popupInfo;
        progressConfig.isDismissOnTouchOutside = Boolean.FALSE;
        progressConfig.isDismissOnBackPressed = Boolean.FALSE;
        // A loading popup that neither back presses nor outside taps can close; the paths in
        // showInterstitialThenVault dismiss it.
        progressPopup = progressBuilder.asLoading(null);

        retryCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // activityHub is set to null after release, so any use of it after onDestroy gets null.
        activityHub.release();
        activityHub = null;
        // Pairs with registerReceivers in onCreate; without this the manager keeps a reference to
        // the receiver.
        broadcastManager.unregisterReceiver(actionReceiver);
        // Cancels the pending repair tick so the loop stops reposting for a destroyed activity.
        handler.removeCallbacks(repairRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // ===== 其他方法 =====

    @Override
    public void onClick(View v) {
        // 检查存储权限（部分模块需要），权限未授予则中断点击
        if (!checkStoragePermission(v)) return;

        // Every button reaches this switch only after checkStoragePermission returned true, login
        // and refund included. After a later grant, only photos and videos are retried
        // automatically.
        switch (v.getId()) {

            case R.id.main_bin:  // 回收站按钮
                // The bin opens directly here; the ad-gated route is openRecycleBin.
                RecycleBinActivity.start(this);
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_bin");
                break;

            case R.id.main_document:  // 文档按钮
                ScanActivity.start(this, "document", false);
                AnalyticsLogger.logEvent(this, "main_doc");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_doc");
                break;

            case R.id.main_login:  // 登录按钮
                Intent intent = new Intent(this, LoginActivity.class);  // 启动登录页面
                intent.putExtra(EXTRA_FROM, MainActivity.class.getName());
                // The result comes back to onActivityResult under REQ_LOGIN.
                startActivityForResult(intent, REQ_LOGIN);  // 用于接收登录结果通知
                break;

            case R.id.main_mine:  // 我的设置按钮
                MineActivity.start(this);  // 启动我的界面
                AnalyticsLogger.logEvent(this, "main_mine");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_mine");
                break;

            case R.id.main_photos:  // 所有图片界面
                ScanActivity.start(this, "photo", false);
                AnalyticsLogger.logEvent(this, "main_PV");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_photo");
                break;

            case R.id.main_privacy_vault: {  // 隐私保险库
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_privacy");
                PrivacyVaultActivity.start(this);
                break;
            }

            case R.id.main_refund: {  // 退款按钮
                // 检查是否有会员权限
                if (ControllerModel.isSubsWeekly()) {
                    // Only weekly subscribers get the refund popup; everyone else gets a toast and
                    // the trial screen.
                    RefundDialog    refundDialog = new RefundDialog(this);
                    XPopup.Builder  builder = new XPopup.Builder(this);
                    PopupInfo config = builder.popupInfo;
                    config.isDestroyOnDismiss = Boolean.TRUE;
                    config.autoOpenSoftInput = Boolean.FALSE;
                    refundDialog.popupInfo = config;
                    refundDialog.show();
                } else {
                    // 无权限提示并跳转到试用页面
                    ToastUtils.showLong(getString(R.string.refund_main_novip));
                    TryActivity.start(this);
                }
                AnalyticsLogger.logEvent(this, "main_refund");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_refund");
                break;
            }

            case R.id.main_sd_card: {  // 打开 SD 卡扫描弹窗
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_sd_card");

                if (!StorageUtils.hasRemovableStorage(this)) {
                    // 未检测到 SD 卡
                    ToastUtils.showLong(getResources().getString(R.string.Please_insert));
                } else {
                    // 已插入 SD 卡
                    CustomDialog.Builder  builder =
                            new CustomDialog.Builder(this)
                                    .setContentView(R.layout.dialog_sd_card_scan);

                    // Both flags let the user close the SD dialog by tapping outside it or
                    // pressing back.
                    builder.cancelOnTouchOutside= true;
                    builder.cancelable = true;

                    CustomDialog  dialog =
                            builder
                                    .setHeightDp(200)
                                    .setWidthDp(300)
                                    .create();

                    dialog.show();

                    // 打开扫图片界面
                    dialog.findViewById(R.id.card_photos_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through startScan with sd=true, which may show an interstitial
                            // before the scan screen for non-subscribers.
                            startScan("photo", true);
                            dialog.dismiss();
                        }
                    });

                    // 打开扫视频界面
                    dialog.findViewById(R.id.card_videos_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startScan("video", true);
                            dialog.dismiss();
                        }
                    });

                    // Logged only when removable storage was found and the dialog opened.
                    AnalyticsLogger.logEvent(this, "main_sd_card");
                }
                break;
            }

            case R.id.main_similar:  // 类似产品
                LinkOpener.open();
                AnalyticsLogger.logEvent(this, "more_btn");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "more_btn");
                break;

            case R.id.main_videos:  // 所有视频界面
                ScanActivity.start(this, "video", false);
                AnalyticsLogger.logEvent(this, "main_PV");
                AnalyticsLogger.logEventWithValue(this, "Main_click", "main_video");
                break;

            case R.id.main_whatsapp: {  // 联系我们/广告视频按钮
                // 如果有更新待上传则显示广告，并更新进度
                if (isUploadPending()) {
                    // 加载广告
                    adManager.loadRewarded(this, rewardedSpeedAd);
                    // 广告对话框
                    DialogManager.getInstance().showRepairDialog(this);
                } else {
                    // 否则显示更多对话框
                    MoreDialog  moreDialog = new MoreDialog(this, this, 0);
                    // Built with mode 0 on each tap; initMoreDialog prebuilds the back-press popup
                    // with mode 1.
                    XPopup.Builder  builder = new XPopup.Builder(this);
                    PopupInfo config = builder.popupInfo;
                    config.isDestroyOnDismiss = Boolean.TRUE;
                    // The chained assignment sets both flags to FALSE, so the popup ignores
                    // outside taps and does not open the keyboard.
                    config.isDismissOnTouchOutside = config.autoOpenSoftInput = Boolean.FALSE;

                    moreDialog.popupInfo = config;
                    moreDialog.show();

                    AnalyticsLogger.logEvent(this, "main_people");
                    AnalyticsLogger.logEventWithValue(this, "Main_click", "main_people");
                }
                break;
            }
        }
    }

    /**
     * 显示评分或更多对话框
     */
    @Override
    public void onBackPressedSupport() {
        // Super is not called, so the base back handling is skipped. The rating popup shows until
        // ControllerModel reports a rating, and the more popup shows after that.
        if (!ControllerModel.isRating()) {
            ratingPopup.show();
        } else {
            morePopup.show();
        }
    }

    // 菜单仅在到期时间之前显示
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same cutoff as updateBadgeVisibility, so the login menu item and the login
        // button appear and disappear together.
        if (System.currentTimeMillis() < expiryTime) {
            getMenuInflater().inflate(R.menu.mian_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
            // Same launch as the main_login button, sharing REQ_LOGIN.
            if (id == R.id.login) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra(EXTRA_FROM, MainActivity.class.getName());
                startActivityForResult(intent, REQ_LOGIN);
                return true;
            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result from the login screen sets the four flags and restores the whatsapp
        // label. The flags are the same ones enableTestFlags sets.
        if (requestCode == REQ_LOGIN && resultCode == RESULT_OK) {
            ControllerModel.setTest(true);
            ControllerModel.setInAppData(true);
            ControllerModel.setRecFold(true);
            ControllerModel.setSubsWeekly(true);
            binding.mainWhatsappText.setText(getText(R.string.main_whatsapp));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查文件权限
     */
    public final boolean checkStoragePermission(View view) {
        // Returns true at once when permission is held. Otherwise it starts an asynchronous
        // request and returns false, so onClick stops.
        if (PermissionUtils.hasStoragePermission(this)) {
            return true;
        }

        PermissionUtils.requestStoragePermission(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                // Only photos and videos replay their click after the grant; any other button
                // needs another tap.
                if (view.getId() == R.id.main_photos || view.getId() == R.id.main_videos) {
                    view.performClick();  // 触发点击事件以继续跳转到目标页面
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never separates a plain denial from a permanent one and picks which message is
                // shown.
                if (!never) {
                    ToastUtils.showLong(getString(R.string.permission_storage_title));
                } else {
                    ToastUtils.showLong(getString(R.string.permission_storage_never));
                }
            }
        });
        return false;  // 权限未授予，返回 false
    }

    // 以下是辅助方法

    /**
     * 判断修复是否完成
     */
    public boolean isRepairComplete() {
        // RepairProgress is written, as 100, only by finishRepairIfDone; until then the default 0
        // keeps this false.
        return PrefsHelper.get("RepairProgress", 0) >= 100;
    }

    /**
     * 判断是否有待上传数据
     */
    public boolean isUploadPending() {
        // True only while isUpload is set and successKnow is not; a missing key counts as false.
        return PrefsHelper.get("isUpload", false) &&
                !PrefsHelper.get("successKnow", false);
    }

    /**
     * 检测SD卡状态来启动界面
     */
    public final void updateSdCardState() {
        if (StorageUtils.hasRemovableStorage(this)) {
            // setSaveEnabled toggles state saving of the SD view, and the icon shows whether
            // removable storage is present. Taps are still handled and rechecked in onClick.
            binding.mainSdCard.setSaveEnabled(true);
            binding.mainCardImage.setImageResource(R.drawable.ic_main_sd);
        } else {
            binding.mainSdCard.setSaveEnabled(false);
            binding.mainCardImage.setImageResource(R.drawable.ic_main_sd_no);
        }
    }

    /**
     * 计算修复进度
     */
    public final float computeRepairSize(float allSize) {
        // With no endTime stored, the default is the current time, so diffMinutes is 0 and only
        // the stored RepairSize is returned.
        long endTime = PrefsHelper.get("endTime", System.currentTimeMillis());
        long diffMinutes = (System.currentTimeMillis() - endTime) / 1000 / 60;
        // Adds allSize/86400 per minute since the last tick. For example, allSize 1524 with 60
        // minutes elapsed adds about 1.06 to the stored size.
        return (allSize / 20 / 4320) * diffMinutes + PrefsHelper.get("RepairSize", 0f);
    }

    /**
     * 启动修复进度
     */
    public final void scheduleRepair() {
        if (isRepairComplete()) return;

        long mediaSize = ControllerModel.getMediaSize();
        // Sizes above 1 MiB are counted in MiB and smaller ones in KiB. For example, 524288000
        // bytes gives 500 and 204800 bytes gives 200.
        float allSize = mediaSize > (1024 * 1024)
                ? mediaSize / (1024f * 1024f)
                : mediaSize / 1024f;

        // Any total under 1024 is raised by 1024, so 500 becomes 1524. This keeps the total, and
        // therefore each step, from being tiny.
        if (allSize < 1024) {
            allSize += 1024;
        }

        // Catches up on time spent away. If the offline growth already reaches the total, the
        // final state is written and no loop starts.
        if (finishRepairIfDone(allSize, computeRepairSize(allSize))) return;

        // Stores the caught-up size so the first tick adds to it rather than to the older value.
        PrefsHelper.put("RepairSize", computeRepairSize(allSize));
        final float totalSize = allSize;
        handler.removeCallbacks(repairRunnable);  // 只保留一条进度循环
        // The captured total is fixed for this loop; a later scheduleRepair recomputes it from the
        // media size.
        repairRunnable = () -> updateRepairProgress(totalSize);
        handler.post(repairRunnable);
    }

    /**
     * 判断是否完成修复，完成则写入最终状态并通知界面
     */
    public final boolean finishRepairIfDone(float allSize, float currentSize) {
        // Clamps the stored size to the total and marks progress 100. That makes isRepairComplete
        // true, which stops future scheduling, and updateRepair listeners redraw.
        if (currentSize >= allSize) {
            PrefsHelper.put("RepairSize", allSize);
            PrefsHelper.put("RepairProgress", 100);
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("updateRepair"));
            return true;
        }
        return false;
    }

    /**
     * 进度更新
     */
    private void updateRepairProgress(float allSize) {
        // Each tick adds allSize/86400. At one tick every 3 s, a loop starting from 0 needs 86400
        // ticks, or 72 hours, to reach the total.
        float newSize = PrefsHelper.get("RepairSize", 0f) + (allSize / 20f / 4320f);

        if (finishRepairIfDone(allSize, newSize)) return;

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("updateRepair"));
        PrefsHelper.put("RepairSize", newSize);
        // endTime records this tick, so computeRepairSize measures offline minutes from the last
        // tick.
        PrefsHelper.put("endTime", System.currentTimeMillis());
        // Reposts the same runnable, so removeCallbacks(repairRunnable) in scheduleRepair and
        // onDestroy cancels the pending tick.
        handler.postDelayed(repairRunnable, 3000);
    }

    public final void loadAds() {
        // nativeView comes from the inflated layout, so loadAds must run after setContentView.
        TemplateView nativeView = findViewById(R.id.admob_native_main);

        adManager = AdMobManager.getInstance(this);

        AdUnitPlacement openBinPlacement = AdUnitPlacement.INTERSTITIAL_OPEN_BIN;
        // Each bean combines a unit id with the placement's key and type. openBinAd serves both
        // the scan and the recycle-bin interstitials.
        openBinAd   = adManager.getAdsBean("YOUR_OPEN_BIN_INTERSTITIAL_AD_UNIT_ID", openBinPlacement.getKey(), openBinPlacement.getType());
        AdUnitPlacement nativeMainPlacement = AdUnitPlacement.NATIVE_MAIN;
        nativeMainAd = adManager.getAdsBean("YOUR_NATIVE_MAIN_AD_UNIT_ID", nativeMainPlacement.getKey(), nativeMainPlacement.getType());
        AdUnitPlacement rewardedSpeedPlacement = AdUnitPlacement.REWARDED_SPEED;
        rewardedSpeedAd = adManager.getAdsBean("YOUR_REWARDED_SPEED_AD_UNIT_ID", rewardedSpeedPlacement.getKey(), rewardedSpeedPlacement.getType());

        // The native ad fills the main template; the interstitial is only preloaded here.
        adManager.loadNativeAd(this, nativeView, nativeMainAd, "ad_show_main");
        adManager.loadInterstitialIfAllowed(this, openBinAd);
    }

    // 广播注册
    public final void registerReceivers() {
        // Kept in a field so onDestroy unregisters from the same manager.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter();
        // Both actions go to actionReceiver, and any serviceSend extra is toasted for either one.
        filter.addAction("successKnow");
        filter.addAction("showGuide");

        broadcastManager.registerReceiver(actionReceiver, filter);
    }

    // 测试代码
    public final void addCrashButton() {
        // Adds a full-width button over the content whose click throws a RuntimeException, an
        // uncaught exception on the main thread.
        Button crashButton = new Button(this);
        crashButton.setText("Crash!");
        crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new RuntimeException("Test Crash");  // Force a crash
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(crashButton, params);
    }

    // 广播处理器
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // A field initializer runs when the activity is constructed, so the receiver exists before
        // onCreate registers it.
        @Override
        public void onReceive(Context context, Intent intent) {
            String sendString = intent.getStringExtra("serviceSend");
            if (!TextUtils.isEmpty(sendString)) {
                Toast.makeText(context, sendString, Toast.LENGTH_SHORT).show();
            }
            // 显示引导
            if (intent.getAction().equals("showGuide")) {
                // The filter admits only named actions, so getAction is non-null here. After the
                // guide opens, the whatsapp button is refreshed from the current upload flags.
                showGuide();
                updateWhatsappButton();
            }

            // 修复成功
            if (intent.getAction().equals("successKnow")) {
                // Re-reads the prefs; once successKnow is stored as true, the button returns to
                // the contact look.
                updateWhatsappButton();
            }
        }
    };

    // 购买监听
    public final void observePurchases() {
        // 购买监听
        BillingEvent.getInstance().addListener(this, new GoogleBillingListener(new GoogleBillingListener.PurchaseCallback() {
            @Override
            public void onError(int code) { }

            @Override
            public void onPurchased(Purchase p) {
                // Rebuilds the ad beans after a purchase; onError ignores every code.
                loadAds();
            }
        }));
    }

    public final void initMoreDialog() {
        // Prebuilt once in onCreate with mode 1 and shown on back press after the user has rated.
        BasePopupView moreDialog = new MoreDialog(this, this, 1);
        XPopup.Builder builder = new XPopup.Builder(this);
        PopupInfo config = builder.popupInfo;
        config.isDestroyOnDismiss = Boolean.TRUE;
        config.isDismissOnTouchOutside = config.autoOpenSoftInput = Boolean.FALSE;
        moreDialog.popupInfo = config;
        morePopup = moreDialog;
    }

    public final void initRatingDialog() {
        // Prebuilt once in onCreate and shown on back press until ControllerModel reports a
        // rating.
        BasePopupView ratingDialog = new RatingDialog(this, true);
        XPopup.Builder builder = new XPopup.Builder(this);
        PopupInfo config = builder.popupInfo;
        config.isDestroyOnDismiss = Boolean.TRUE;
        config.autoOpenSoftInput = Boolean.FALSE;
        ratingDialog.popupInfo = config;
        ratingPopup = ratingDialog;
    }

    public final void showGuide() {
        // Highlights the whatsapp button with a rounded cutout and overlays guide_view; the
        // guide_i_know button in that layout closes it.
        new Curtain(this)
                .with(findViewById(R.id.main_whatsapp), true)
                .withShape(findViewById(R.id.main_whatsapp), new RoundShape(10))
                .setTopView(R.layout.guide_view)
                .setCallBack(new Curtain.CallBack() {
                    @Override public void onDismiss(IGuide guide) {}
                    @Override public void onShow(final IGuide guide) {
                        /** 点击我已悉知 **/
                        guide.findViewByIdInTopView(R.id.guide_i_know).setOnClickListener(v -> {
                            guide.dismissGuide();
                        });
                    }
                }).show();
    }

    public final void updateBadgeVisibility() {
        // Uses the same cutoff as onCreateOptionsMenu.
        if (System.currentTimeMillis() < expiryTime) {
            binding.mainLogin.setVisibility(View.VISIBLE);
        } else {
            binding.mainLogin.setVisibility(View.GONE);
        }
    }

    public final void updateWhatsappButton() {
        // While an upload is pending, each call also runs scheduleRepair, which replaces any
        // running loop, so repeated refreshes keep one loop.
        if (isUploadPending()) {
            binding.mainWhatsappImage.setBackgroundResource(R.drawable.ic_main_progress);
            binding.mainWhatsappText.setText(getString(R.string.dialog_fragment_repair));
            scheduleRepair();
        } else {
            binding.mainWhatsappImage.setBackgroundResource(R.drawable.ic_main_contact);
            binding.mainWhatsappText.setText(getString(R.string.main_whatsapp));
        }
    }

    // 产品测试开关
    public final void enableTestFlags() {
        // The same four flags a successful login result sets.
        ControllerModel.setTest(true);
        ControllerModel.setInAppData(true);
        ControllerModel.setRecFold(true);
        ControllerModel.setSubsWeekly(true); }

    // 如果是会员直接进入，否则展示广告
    public final void showInterstitialThenVault() {
        // Subscribers skip the ad, and the loading popup is closed before leaving.
        if (ControllerModel.isSubs()) {
            if (progressPopup.isShow()) progressPopup.dismiss();
            PrivacyVaultActivity.start(MainActivity.this);
            return;
        }

        InterstitialAd interstitial = adManager.getInterstitialAd(privacyVaultAd);

        if (interstitial != null) {
            adManager.showInterstitial(this, privacyVaultAd, interstitial,
                    new AdMobManager.InterstitialCallback() {
                        @Override
                        public void onShown() {
                            // The loading popup closes once the ad is on screen; the vault opens
                            // only after the ad is dismissed.
                            if (progressPopup.isShow()) progressPopup.dismiss();
                        }
                        @Override
                        public void onDismissed(InterstitialAd ad) {
                            PrivacyVaultActivity.start(MainActivity.this);
                        }
                    },
                    "ad_show_main");

        } else if (++retryCount < 3) {
            // retryCount is pre-incremented. From 0 this gives two retries 1.5 s apart, and the
            // third miss opens the vault without an ad. Since only onCreate resets the count,
            // later misses open the vault at once.
            new Handler(Looper.getMainLooper()).postDelayed(this::showInterstitialThenVault, 1500);
        } else {
            if (progressPopup.isShow()) progressPopup.dismiss();
            PrivacyVaultActivity.start(MainActivity.this);
        }
    }

    private void showPrivacyVaultAd() {
        showInterstitialThenVault();
    }

    // 跳转
    public final void startScan(String type, boolean sd) {
        // Subscribers go straight to the scan screen with no ad.
        if (ControllerModel.isSubs()) {
            ScanActivity.start(this, type, sd);
            return;
        }
        InterstitialAd inter = adManager.getInterstitialAd(openBinAd);
        // With no loaded ad, or after two ads already shown, the scan opens directly and the count
        // restarts. For example, counts 0 and 1 show ads, and the third scan goes without one.
        if (inter == null || scanAdAttempts >= 2) {
            ScanActivity.start(this, type, sd);
            scanAdAttempts = 0;
            return;
        }
        boolean shown = adManager.showInterstitial(
                this,
                openBinAd,
                inter,
                ad -> openScanAfterAd(type, sd, ad),
                "ad_show_main"
        );
        // If the show fails, the scan opens at once and the count is reset.
        if (!shown) {
            ScanActivity.start(this, type, sd);
            scanAdAttempts = 0;
        }
    }
    private void openScanAfterAd(String type, boolean sd, InterstitialAd inter) {
        ScanActivity.start(this, type, sd);
        scanAdAttempts++;   // 广告展示才算
    }

    // =======================
    // 回收站流程
    // =======================
    public final void openRecycleBin() {

        if (ControllerModel.isSubs()) {
            RecycleBinActivity.start(this);
            return;
        }
        InterstitialAd inter = adManager.getInterstitialAd(openBinAd);
        // Unlike startScan, the count here grows on failed shows and resets after a shown ad, so
        // two failed attempts make the next call open the bin directly.
        if (inter == null || binAdAttempts >= 2) {
            RecycleBinActivity.start(this);
            binAdAttempts = 0;
            return;
        }
        boolean shown = adManager.showInterstitial(
                this,
                openBinAd,
                inter,
                this::openRecycleBinAfterAd,
                "ad_show_main"
        );
        if (!shown) {
            binAdAttempts++; // 请求失败也计数
        }
    }
    private void openRecycleBinAfterAd(InterstitialAd inter) {
        RecycleBinActivity.start(this);
        // A shown ad resets the count, so the next visit tries an ad again.
        binAdAttempts = 0;
    }


}
