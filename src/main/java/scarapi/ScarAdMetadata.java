/*
 * Supplies the request values for one ad placement.
 */
package scarapi;

/**
 * The placement an ad is requested for: its unit id and the ad string sent with the request.
 */
public interface ScarAdMetadata {
    String getAdString();

    String getAdUnitId();
}
