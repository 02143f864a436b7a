/*
 * Bottom sheet offering two ways to restore data: buying the restore_data product or watching a
 * rewarded ad. onCreate binds the views, registers a billing listener keyed by the activity, fills
 * in the price and watch texts, and starts loading the ad so it can be ready when the watch button
 * is tapped. A completed purchase or an earned reward is passed to the caller's callback and
 * closes the sheet, and a purchase also sets the in-app flag through ControllerModel. onDestroy
 * removes the billing listener.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.ads.AdMobManager;

import java.util.concurrent.TimeUnit;

import app.ads2.AdUnitPlacement;

import billing.BillingEvent;
import billing.GoogleBillingListener;

import prefs.PrefsHelper;

import tracker.EventTracker;

public class RestoreDialog extends BottomPopupView implements GoogleBillingListener.PurchaseCallback {

    public static final String TAG = "RestoreDialog";
    public final Activity activity;

    public BillingEvent billingManager;

    @BindView(R.id.restore_pay_tip1)
    TextView payTip1;
    @BindView(R.id.restore_watch_tip)
    TextView watchTip;

    public GoogleBillingListener.PurchaseCallback callback;

    public AdMobManager.RewardCallback rewardListener;

    public AdsBean ads;

    public AdMobManager adMobManager;

    public String type = "";

    public RestoreDialog(@NonNull Context context, String type, GoogleBillingListener.PurchaseCallback callback, AdMobManager.RewardCallback rewardAdListener) {
        super(context);
        activity = (Activity) context;
        this.callback = callback;
        this.rewardListener = rewardAdListener;
        this.type = type;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_restore;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this);
        initBilling();
        initPayTip();

        initWatchTip();

        adMobManager = AdMobManager.getInstance(activity);
        // The ad bean pairs the unit id with the REWARDED_RESTORE placement's key and type, and
        // showRewardAd reuses it to fetch the loaded ad.
        ads = adMobManager.getAdsBean("ca-app-pub-0000000000000000/0000000000", AdUnitPlacement.REWARDED_RESTORE.getKey(), AdUnitPlacement.REWARDED_RESTORE.getType());

        //加载激励广告
        adMobManager.loadRewarded(activity, ads);
    }

    @Override
    public void onDestroy() {
        // billingManager is null only if initBilling never ran, and in that case there is no
        // listener to remove.
        if (null != billingManager) billingManager.removeListener(activity);
    }

    public final void initBilling() {
        BillingEvent.setLogEnabled(true);
        billingManager = BillingEvent.instance;
        // The activity is the key here and also the key that onDestroy passes to removeListener.
        billingManager.addListener(activity, new GoogleBillingListener(this));
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // The caller hears of the purchase before the sheet closes, and callback may be null.
        if(callback!=null){
            callback.onPurchased(purchase);
        }
        ControllerModel.setInAppData(true);
        dialog.dismiss();
    }

    public final void initPayTip() {
        // Falls back to $5.99 when no price is stored under restore_data, and the string
        // resource's format placeholder receives that value.
        String price = PrefsHelper.getString("restore_data", "$5.99");
        String content = activity.getString(R.string.view_restore_pay_tip1);
        payTip1.setText(String.format(content,price));
    }

    public final void initWatchTip() {
        // photo and video each get their own string, and any other type, or null, keeps the text
        // from the layout.
        if(type != null){
            switch (type){
                case "photo":
                    watchTip.setText(activity.getString(R.string.view_restore_photo));
                    break;
                case "video":
                    watchTip.setText(activity.getString(R.string.view_restore_video));
                    break;
            }
        }

    }

    @OnClick({R.id.restore_watch, R.id.restore_pay})
    public void onViewClicked(View view) {

        // Both buttons share the clickMark key, so a pay tap 200 ms after a watch tap is dropped.
        // This check applies on top of the binding's own debounce.
        if (EventTracker.isWithinInterval(TimeUnit.MILLISECONDS, 300, "clickMark")) {
            return;
        }
        EventTracker.markTime("clickMark");
        int id = view.getId();
        if (id == R.id.restore_pay) {
            // Starts the purchase flow, and the result arrives later through onPurchased.
            billingManager.purchase(activity, "restore_data");

        } else if (id == R.id.restore_watch) {
            showRewardAd();
        }
    }

    public final void showRewardAd() {

        // Yields null while the ad has not finished loading, and then a toast is shown instead.
        RewardedAd rewardAd = adMobManager.getRewardedAd(activity, ads);

        if(rewardAd != null){
            //显示激励广告
            adMobManager.showRewardedAd(activity, rewardAd, ads, new AdMobManager.RewardCallback() {
                @Override
                public void onRewardEarned() {
                    if(rewardListener!=null){
                        rewardListener.onRewardEarned();
                    }

                    // Qualified with RestoreDialog.this because inside the anonymous callback a
                    // bare this would mean the callback.
                    RestoreDialog.this.dialog.dismiss();

                }

                @Override
                public void onDismissed() {
                    if(rewardListener!=null){
                        rewardListener.onDismissed();
                    }
                }
            },"ad_show_restore");
        }else{
            ToastUtils.showLong(activity.getString(R.string.dialog_fragment_repair_no_ad));
        }
    }

    @Override
    public void onError(int code) {
    }


}
