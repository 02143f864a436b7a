// Stand-in for Google Mobile Ads' AdLoader (native ads): a load answers "no fill" to the AdListener unless a
// test filled it; a filled load hands a NativeAd to the listener, then reports its impression and paid value.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(value -> {
            NativeAd ad = new NativeAd();
            if (nativeListener != null) nativeListener.onNativeAdLoaded(ad);
            // The impression comes straight after the load here; Google Mobile Ads reports it only
            // once the ad is rendered.
            if (adListener != null) adListener.onAdImpression();
            if (value > 0) ad.pay(new AdValue(value, "USD"));
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here; Google's Builder uses them for the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
