/*
 * Adapts rewarded-ad callbacks from the mobile ads SDK to a SCAR listener wrapper. loadCallback
 * forwards load results and, once loaded, also notifies the optional ScarAdListener set through
 * setAdListener. showCallback forwards open, close, show-failure and reward events. The rewardedAd
 * field is stored but never called here; callers pass these callback objects to their own load and
 * show calls.
 */
package app.scar;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import scarapi.ScarAdListener;

public class ScarRewardedAdWrapper {

    public RewardedAd rewardedAd;
    public IScarRewardedAdListenerWrapper scarListener;
    /**
     * Optional and may stay null; it must be set before loading finishes, or the loaded event will
     * not reach it.
     */
    public ScarAdListener adListener;

    public ScarRewardedAdWrapper(RewardedAd rewardedAd, IScarRewardedAdListenerWrapper scarListener) {
        this.rewardedAd = rewardedAd;
        this.scarListener = scarListener;
    }

    public RewardedAdCallback showCallback =
            new RewardedAdCallback() {
                @Override
                public void onRewardedAdClosed() {
                    scarListener.onAdClosed();
                }

                @Override
                public void onRewardedAdFailedToShow(int code) {
                    scarListener.onAdFailedToShow(code, "SCAR ad failed to show");
                }

                @Override
                public void onRewardedAdOpened() {
                    scarListener.onAdOpened();
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The RewardItem's type and amount are dropped; the listener only learns that
                    // a reward was earned.
                    scarListener.onUserEarnedReward();
                }
            };

    public RewardedAdLoadCallback loadCallback =
            new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(int code) {
                    // The SDK's error code is passed through unchanged, with a fixed message text.
                    scarListener.onAdFailedToLoad(code, "SCAR ad failed to show");
                }

                @Override
                public void onRewardedAdLoaded() {
                    scarListener.onAdLoaded();
                    // Null is skipped, so loading works without a ScarAdListener.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            };

    public RewardedAdCallback getShowCallback() {
        return showCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public void setAdListener(ScarAdListener adListener) {
        this.adListener = adListener;
    }
}
