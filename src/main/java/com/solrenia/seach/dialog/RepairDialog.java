/*
 * Repair-progress popup that compares the saved float RepairSize with a display size derived from
 * ControllerModel.getMediaSize. updateRepairInfo writes the texts and progress, and switches to
 * the success view once RepairSize reaches that size. Each rewarded ad adds 50 to RepairSize and
 * re-renders, and a local updateRepair broadcast also re-renders while the receiver is registered.
 * The success button stores and broadcasts successKnow. Daily reward counters are kept in
 * preferences and reset when the calendar day changes.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ads.AdMobManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.ads2.AdUnitPlacement;

import prefs.PrefsHelper;

public class RepairDialog extends CenterPopupView {

    /**
     * ButterKnife.bind in onCreate fills these fields, and all are null before it, so
     * updateRepairInfo must not run earlier.
     */
    @BindView(R.id.dialog_repair_title)
    TextView repairTitle;
    @BindView(R.id.dialog_repair_tip_0)
    TextView repairTip0;
    @BindView(R.id.dialog_repair_tip_1)
    TextView repairTip1;
    @BindView(R.id.dialog_repair_tip_2)
    TextView repairTip2;
    @BindView(R.id.dialog_repair_yes)
    Button btnYes;
    @BindView(R.id.dialog_repair_no)
    Button btnNo;
    @BindView(R.id.dialog_repair_success)
    Button btnSuccess;
    @BindView(R.id.dialog_repair_progress)
    MaterialProgressBar progressBar;
    @BindView(R.id.dialog_repair_progress_size)
    TextView progressSize;
    public Activity activity;

    public LocalBroadcastManager broadcastManager;
    public BroadcastReceiver updateReceiver;

    /**
     * rewardedCount is saved under this key after each reward and reset to 0 on a new day.
     */
    public final String rewardedCountKey = "rewardedCountKey";
    public int rewardedCount = 0;
    public final int maxSpeedCount = 10;

    public final String vipSpeedCountKey = "vipSpeedCountKey";
    public int vipSpeedCount = 0;
    public final int defaultSpeedCount = 1;
    public AdMobManager adManager;
    public AdsBean adsBean;

    /**
     * Holds the Date of the last daily reset, whose day loadRepairCounters compares with today's.
     */
    public final String repairDateKey = "repairDate";
    public Date lastRepairDate;


    public RepairDialog(@NonNull Context context) {
        super(context);
        // Refreshes the texts whenever a local "updateRepair" broadcast arrives while the receiver
        // is registered, from onCreate until onDestroy.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("updateRepair")) {
                    updateRepairInfo();
                }
            }
        };
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        // Binding must come first, since updateRepairInfo writes to the bound views.
        ButterKnife.bind(this);
        updateRepairInfo();//update info
        // Registering here also sets broadcastManager, which onDestroy needs in order to
        // unregister.
        registerUpdateReceiver();
        loadRepairCounters();

        adManager = AdMobManager.getInstance(activity);
        adsBean = adManager.getAdsBean("YOUR_REPAIR_SPEED_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_SPEED.getKey(),
                AdUnitPlacement.REWARDED_SPEED.getType());
        // Starts loading the rewarded ad so that showRewardedAd can find it by the same AdsBean.
        adManager.loadRewarded(activity, adsBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(updateReceiver);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair;
    }

    @OnClick(R.id.dialog_repair_no)
    public void btnNo() {
        dismiss();
    }

    @OnClick(R.id.dialog_repair_yes)
    public void btnYes() {
        showRewardedAd();
    }

    @OnClick(R.id.dialog_repair_success)
    public void btnSuccess() {
        PrefsHelper.put("successKnow", true);
        Intent intent = new Intent("successKnow");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        dismiss();
    }

    public final void loadRepairCounters() {
        // With nothing stored the default is now, so the days match and no reset is written.
        lastRepairDate = PrefsHelper.get(repairDateKey, new Date(System.currentTimeMillis()));
        rewardedCount = PrefsHelper.get(rewardedCountKey, 0);
        vipSpeedCount = PrefsHelper.get(vipSpeedCountKey, 0);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date now = new Date(System.currentTimeMillis());
        String dateStr = simpleDateFormat.format(now);
        String dateStrLast = simpleDateFormat.format(lastRepairDate);
        // Only the day counts. 23:59 and 00:01 the next day give different strings and trigger the
        // reset, while two times on the same day do not.
        if (!dateStr.equals(dateStrLast)) {
            PrefsHelper.put(repairDateKey, now);
            PrefsHelper.put(rewardedCountKey, 0);
            PrefsHelper.put(vipSpeedCountKey, 0);
            // keep the in-memory counters in step with the daily reset
            rewardedCount = 0;
            vipSpeedCount = 0;
        }
    }

    public final void updateRepairInfo() {

        long mediaSize = ControllerModel.getMediaSize();
        float repairSize = PrefsHelper.get("RepairSize", 0.0f);
        String unit = "MB";
        NumberFormat numberFormat = new DecimalFormat("##0.00");

        float mediaSizeTemp = 0.0F;
        // Sizes above 1 MiB are shown in MB and the rest in KB. For example, 3,145,728 bytes
        // becomes 3.0 MB and 512,000 bytes becomes 500.0 KB.
        if (mediaSize > 1024 * 1024) {
            mediaSizeTemp = mediaSize / 1024F / 1024F;
            unit = "MB";
        } else {
            mediaSizeTemp = mediaSize / 1024F;
            unit = "KB";
        }
        // Any value under 1024 gets 1024 added, so 3.0 MB shows as 1027.00MB and 500.0 KB as
        // 1524.00KB. This also keeps the divisor in updateProgress at 1024 or more for
        // non-negative sizes.
        if (mediaSizeTemp < 1024.0f) {
            mediaSizeTemp = mediaSizeTemp + 1024.0F;
        }

        String repairTitleS = activity.getString(R.string.dialog_repair_title);
        String repairTip0S = activity.getString(R.string.dialog_fragment_repair_tip_0);
        String progressSizeS = activity.getString(R.string.dialog_fragment_repair_size);

        repairTitle.setText(String.format(repairTitleS, numberFormat.format(mediaSizeTemp) + unit));
        // RepairSize is printed with the unit chosen for the media size.
        repairTip0.setText(String.format(repairTip0S, numberFormat.format(repairSize) + unit));
        progressSize.setText(String.format(progressSizeS, numberFormat.format(repairSize) + unit));

        updateProgress(mediaSizeTemp, repairSize);
        // Called last so that the success title replaces the one set above.
        updateCompletionState(mediaSizeTemp, repairSize);
    }

    public final void updateCompletionState(float mediaSize, float repairSize) {
        // Once the repaired amount reaches the display size, the ad buttons and progress views are
        // hidden and only the success button shows; nothing here makes them visible again.
        if (repairSize >= mediaSize) {
            btnYes.setVisibility(GONE);
            btnNo.setVisibility(GONE);
            btnSuccess.setVisibility(VISIBLE);

            repairTitle.setText(activity.getString(R.string.dialog_fragment_repair_success));
            repairTip0.setVisibility(GONE);
            repairTip1.setVisibility(GONE);
            repairTip2.setVisibility(GONE);
            progressBar.setVisibility(GONE);

            progressSize.setVisibility(GONE);
        }
    }

    //Register broadcast update information
    public final void registerUpdateReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateRepair");
        broadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Reads RepairSize, adds to it and stores it, then re-renders, so the saved value is the only
     * source of progress.
     */
    public final void increaseRepairSize(float addSize) {
        float repairSize = PrefsHelper.get("RepairSize", 0.0f);
        repairSize = repairSize + addSize;
        PrefsHelper.put("RepairSize", repairSize);
        updateRepairInfo();
    }

    public void showRewardedAd() {
        RewardedAd rewardedAd = adManager.getRewardedAd(activity, adsBean);
        if (rewardedAd != null) {
            adManager.showRewardedAd(activity, rewardedAd, adsBean, new AdMobManager.RewardCallback() {
                @Override
                public void onRewardEarned() {
                    // Each reward adds 50 to RepairSize, which is compared directly with the
                    // display size. Against 1027.0 this takes 21 rewards, since 20 give only 1000.
                    increaseRepairSize(50);
                    ToastUtils.showLong(activity.getString(R.string.dialog_fragment_repair_speed_ok));
                    rewardedCount++;
                    PrefsHelper.put(rewardedCountKey, rewardedCount);
                }

                @Override
                public void onDismissed() {

                }
            }, "ad_show_repair");
        } else {
            // When no ad is ready, a toast is shown and nothing is added.
            ToastUtils.showLong(activity.getString(R.string.dialog_fragment_repair_no_ad));
        }
    }

    public final void updateProgress(float mediaSize, float repairSize) {
        // The int cast truncates: 50 of 1027 gives 4.87, which is shown and stored as 4.
        int repairProgress = (int) ((repairSize / mediaSize) * 100);
        progressBar.setProgress(repairProgress);
        PrefsHelper.put("RepairProgress", repairProgress);
    }
}
