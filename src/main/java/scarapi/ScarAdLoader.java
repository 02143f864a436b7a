/*
 * loadAd starts loading and reports through the listener; show displays the loaded ad in an
 * activity.
 */
package scarapi;

import android.app.Activity;

/**
 * Loads an ad and shows it once loaded.
 */
public interface ScarAdLoader {
    void loadAd(ScarAdListener adLoadListener);

    void show(Activity activity);
}
