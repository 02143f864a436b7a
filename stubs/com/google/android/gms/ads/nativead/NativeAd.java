// Stand-in for Google Mobile Ads' NativeAd: a native ad that the stand-in AdLoader loaded for a test.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private OnPaidEventListener paidListener;

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** Stand-in: reports what the shown ad paid to the paid-event listener. */
    public void pay(AdValue value) {
        if (paidListener != null) paidListener.onPaidEvent(value);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
