/*
 * Loads and shows one interstitial for a SCAR placement. The constructor creates the
 * InterstitialAd with the metadata's unit ID and wraps it in a ScarInterstitialListener.
 * loadAdWithRequest installs that listener and the caller's load listener before starting the
 * load, and show displays the ad only once it reports loaded.
 */
package app.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;

import scarapi.ScarAdMetadata;
import scarapi.ScarAdListener;

public class InterstitialScarAdapter extends BaseScarAdapter {

    public InterstitialAd interstitialAd;
    public ScarInterstitialListener interstitialListener;

    public InterstitialScarAdapter(
            Context context, QueryInfo queryInfo, ScarAdMetadata adMetadata,
            IAdsErrorHandler errorHandler, IScarInterstitialAdListenerWrapper scarListener) {
        super(context, adMetadata, queryInfo, errorHandler);
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.adMetadata.getAdUnitId());
        interstitialListener = new ScarInterstitialListener(this.interstitialAd, scarListener);
    }

    @Override
    public void show(Activity activity) {
        // Calling show before the load completes, or after a failed load, reports AdNotLoadedError
        // instead of showing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            errorHandler.handleError(GMAAdsError.AdNotLoadedError(adMetadata));
        }
    }

    @Override
    public void loadAdWithRequest(ScarAdListener adLoadListener, AdRequest adRequest) {
        // Listeners are attached before loadAd so the load result reaches them; each call replaces
        // the previous load listener.
        interstitialAd.setAdListener(interstitialListener.getAdListener());
        interstitialListener.setLoadListener(adLoadListener);

        interstitialAd.loadAd(adRequest);
    }
}
