/*
 * Clicking the recovery button drives the flow. Subscribers go straight to
 * ScanManager.recoverFile, and everyone else first sits through the rewarded ad that was loaded
 * when the popup was created. The recover callback opens PrivacyRecoveryActivity and asks the
 * presenter to delete the entry by id. The presenter answers through onDeleteSuccess or
 * onDeleteError, and success closes the popup. The two ad callbacks share only the adRewarded
 * flag, and the presenter is disposed when the popup is dismissed.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.PrivacyRecoveryActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ScanManager;
import com.solrenia.seach.util.ads.AdMobManager;

import app.privacy.PrivacyContract;
import app.privacy.PrivacyPresenter;

import app.ads2.AdUnitPlacement;

/**
 * Full-screen preview of one hidden photo. Subscribers recover it directly; everyone else must
 * earn a reward from an ad first. A successful delete of the item with that id closes the popup.
 */
public class PrivacyPreviewPopup extends ImageViewerPopupView implements View.OnClickListener, PrivacyContract.PrivacyDeleteView {
    public Activity activity;
    public String path;
    public int id;
    public PrivacyContract.PrivacyActions presenter;
    public AdMobManager adManager;
    public AdsBean adsBean;
    /**
     * Set by onRewardEarned, then read and cleared in onDismissed, so recovery starts only after
     * the ad closes and only if a reward came during that showing.
     */
    public boolean adRewarded;

    /**
     * Optional; when it is null, notifyRecoveryListener does nothing.
     */
    public RecoveryListener recoveryListener;

    public interface RecoveryListener {
        void onRecovered();
    }

    public void setOnRecoveryListener(RecoveryListener listener) {
        this.recoveryListener = listener;
    }

    public final void notifyRecoveryListener() {
        if (recoveryListener != null) {
            recoveryListener.onRecovered();
        }
    }


    public PrivacyPreviewPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * The context is cast to Activity, so it must be one. Only this constructor sets activity,
     * path and id.
     */
    public PrivacyPreviewPopup(@NonNull Context context, int id, String path) {
        super(context);
        this.activity = (Activity) context;
        this.id = id;
        this.path = path;
    }

    @Override
    public void onCreate() {
        initAd();
        initViews();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_privacy_photo_preview;
    }

    public final void initAd() {
        // The presenter reports deletes back to this popup through PrivacyDeleteView. It must
        // exist before any recovery, since openRecoveryActivity and onDismiss both call it.
        presenter = new PrivacyPresenter(this);
        adManager = AdMobManager.getInstance(activity);
        adsBean = adManager.getAdsBean("YOUR_PRIVACY_PHOTO_AD_UNIT_ID",
                AdUnitPlacement.REWARDED_PRIVACY.getKey(),
                AdUnitPlacement.REWARDED_PRIVACY.getType());
        // Loading here gives the ad time to be ready before the user taps recover; getRewardedAd
        // later looks it up with the same AdsBean.
        adManager.loadRewarded(activity, adsBean);
    }

    public final void initViews() {
        findViewById(R.id.privacy_preview_recovery).setOnClickListener(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.barColor));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy_preview_recovery) {
            recoverWithAd();
        }
    }

    public void recoverWithAd() {
        // Subscribers skip the ad, and the same openRecoveryActivity callback ends both paths.
        if (ControllerModel.isSubs()) {
            ScanManager.getInstance().recoverFile(
                    activity,
                    "photo",
                    path,
                    this::openRecoveryActivity
            );
        } else {
            RewardedAd rewardedAd = AdMobManager.getInstance(activity).getRewardedAd(activity, adsBean);
            // A null ad means none is ready, so the user only gets a toast and nothing is
            // recovered.
            if (rewardedAd != null) {
                AdMobManager.getInstance(activity).showRewardedAd(activity, rewardedAd,
                        adsBean,
                        new AdMobManager.RewardCallback() {
                            @Override
                            public void onRewardEarned() {
                                adRewarded = true;
                            }

                            @Override
                            public void onDismissed() {
                                if (adRewarded) {
                                    ScanManager.getInstance().recoverFile(activity,
                                            "photo",
                                            path,
                                            value -> openRecoveryActivity(value)
                                    );
                                }
                                // Cleared after every dismissal, so a later showing that is closed
                                // early cannot reuse an earlier reward.
                                adRewarded = false;
                            }
                        }, "ad_show_privacy_photo_preview");
            } else {
                ToastUtils.showLong(activity.getString(R.string.dialog_fragment_repair_no_ad));
            }
        }
    }

    /**
     * The recovered file value is not used; the activity is opened and, the photo being
     * recovered, its vault entry deleted.
     */
    private void openRecoveryActivity(String file) {
        PrivacyRecoveryActivity.start(activity);
        presenter.deleteAt(activity, id);
    }

    @Override
    public void onDismiss() {
        // Dismissing by any route releases the presenter.
        presenter.dispose();
    }

    @Override
    public void onDeleteSuccess(int id) {
        // The id argument is not used. The listener is told before the popup closes.
        notifyRecoveryListener();
        dismiss();
    }

    @Override
    public void onDeleteError(Throwable e) {
        // A failed delete only shows a toast; the popup stays open and the listener is not called.
        ToastUtils.showLong(activity.getString(R.string.data_error));
    }
}
