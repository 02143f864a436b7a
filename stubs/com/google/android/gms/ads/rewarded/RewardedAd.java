// Stand-in for Google Mobile Ads' RewardedAd: loads answer "no fill" unless a test filled them (MobileAds);
// a shown ad grants its reward before it is dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    RewardedAd(String adUnitId, long paidMicros) {
        super(adUnitId, paidMicros);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(value -> callback.onAdLoaded(new RewardedAd(adUnitId, value)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward item is empty here; Google's RewardItem gives the reward's type and amount.
        present(activity, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
