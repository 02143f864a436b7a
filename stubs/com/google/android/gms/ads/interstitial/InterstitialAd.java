// Stand-in for Google Mobile Ads' InterstitialAd: loads answer "no fill" unless a test filled them (MobileAds).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    InterstitialAd(String adUnitId, long paidMicros) {
        super(adUnitId, paidMicros);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context and request are ignored; the answer comes only from the fill count in MobileAds.
        MobileAds.answerLoad(value -> callback.onAdLoaded(new InterstitialAd(adUnitId, value)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
