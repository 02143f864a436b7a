// Stand-in for Unity SCAR adapter's IScarRewardedAdListenerWrapper: told a rewarded placement's events.
package com.unity3d.scar.adapter.common;

public interface IScarRewardedAdListenerWrapper {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(int errorCode, String errorMessage);

    void onUserEarnedReward();
}
