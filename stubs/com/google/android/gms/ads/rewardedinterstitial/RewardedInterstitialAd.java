// Stand-in for Google Mobile Ads' RewardedInterstitialAd: the app only keeps a (never filled) cache of this type.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}
