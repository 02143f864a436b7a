// Stand-in helper (not a Google Mobile Ads class): what the stand-in interstitial, rewarded and app-open ads share.
// Shown once, on the main looper: shown, impression, paid event, reward, then dismissed at once (no ad screen here).
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final long paidMicros;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId, long paidMicros) {
        this.adUnitId = adUnitId;
        this.paidMicros = paidMicros;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    protected void present(Activity activity, Runnable reward) {
        final boolean again = shown;
        shown = true;
        MobileAds.post(() -> {
            FullScreenContentCallback cb = callback;
            if (again || activity == null) {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(again ? 1 : 0,
                        again ? "The ad has already been shown." : "No activity to show the ad.", MobileAds.DOMAIN));
                return;
            }
            if (cb != null) cb.onAdShowedFullScreenContent();
            if (cb != null) cb.onAdImpression();
            if (paidListener != null && paidMicros > 0) paidListener.onPaidEvent(new AdValue(paidMicros, "USD"));
            if (reward != null) reward.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
