/*
 * Adapts Google Mobile Ads interstitial events to a Unity SCAR listener wrapper: the AdListener
 * field is handed to the ad, and each event it receives is passed on with the same meaning. Events
 * it does not override, such as clicks and impressions, are not forwarded.
 */
package app.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

import scarapi.ScarAdListener;

/**
 * Forwards the interstitial's ad events to scarListener; loadListener is told only about a successful load.
 */
public class ScarInterstitialListener {

    public InterstitialAd interstitialAd;
    public IScarInterstitialAdListenerWrapper scarListener;
    public ScarAdListener loadListener;

    public ScarInterstitialListener(InterstitialAd interstitialAd, IScarInterstitialAdListenerWrapper scarListener) {
        this.interstitialAd = interstitialAd;
        this.scarListener = scarListener;
    }

    /**
     * The listener reads scarListener and loadListener only when an event fires, so a load
     * listener set after construction still hears the next load.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            scarListener.onAdLoaded();
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            // Only the error's code and message are passed on.
            scarListener.onAdFailedToLoad(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdOpened() {
            scarListener.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            scarListener.onAdClosed();
        }
    };

    public AdListener getAdListener() {
        return adListener;
    }

    public void setLoadListener(ScarAdListener loadListener) {
        this.loadListener = loadListener;
    }
}
