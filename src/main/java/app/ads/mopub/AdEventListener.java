/*
 * Callback pair reporting whether an ad loaded, or failed with an integer code.
 */
package app.ads.mopub;

public interface AdEventListener {
    void onAdLoaded();
    void onAdFailed(int errorCode);
}
