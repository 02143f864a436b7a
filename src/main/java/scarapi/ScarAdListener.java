/*
 * Callback that a loader calls once its ad is ready to be shown.
 */
package scarapi;

/**
 * Told when a requested ad has loaded.
 */
public interface ScarAdListener {
    void onAdLoaded();
}
