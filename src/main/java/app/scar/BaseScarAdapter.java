/*
 * Base for SCAR ad loaders. loadAd builds an AdRequest from the stored QueryInfo and the
 * metadata's ad string, then hands it to the subclass's loadAdWithRequest. Without a QueryInfo it
 * reports QueryNotFoundError through the error handler and nothing loads.
 */
package app.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

import scarapi.ScarAdMetadata;
import scarapi.ScarAdListener;
import scarapi.ScarAdLoader;

public abstract class BaseScarAdapter implements ScarAdLoader {

    public QueryInfo queryInfo;
    public Context context;
    public ScarAdMetadata adMetadata;
    public IAdsErrorHandler errorHandler;

    public BaseScarAdapter(
            Context context, ScarAdMetadata adMetadata, QueryInfo queryInfo,
            IAdsErrorHandler errorHandler) {
        this.context = context;
        this.adMetadata = adMetadata;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    @Override
    public void loadAd(ScarAdListener adLoadListener) {

        if (queryInfo != null) {
            // The request carries queryInfo together with the ad metadata's ad string.
            AdInfo adInfo = new AdInfo(queryInfo, adMetadata.getAdString());
            AdRequest request = new AdRequest.Builder().setAdInfo(adInfo).build();
            loadAdWithRequest(adLoadListener, request);
        } else {
            errorHandler.handleError(GMAAdsError.QueryNotFoundError(adMetadata));
        }
    }

    /**
     * Called only from loadAd, with a request that already carries the ad info; subclasses attach
     * their listeners and start the load.
     */
    public abstract void loadAdWithRequest(ScarAdListener adLoadListener, AdRequest adRequest);
}
