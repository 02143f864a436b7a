// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: the current load answer (onAdLoaded/onAdFailedToLoad)
// and the old (pre-20) one that app/scar overrides.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
