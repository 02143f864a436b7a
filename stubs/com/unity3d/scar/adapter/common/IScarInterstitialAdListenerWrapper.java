// Stand-in for Unity SCAR adapter's IScarInterstitialAdListenerWrapper: told an interstitial placement's events.
package com.unity3d.scar.adapter.common;

public interface IScarInterstitialAdListenerWrapper {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClosed();
}
