/*
 * Five no-argument callbacks mirroring the interstitial lifecycle: load, failure, show, click and
 * dismiss.
 */
package app.ads.mopub;

/**
 * Interstitial 插屏广告的视图回调接口
 *
 */
public interface InterstitialListener {

    void onInterstitialFailed();

    void onInterstitialClicked();

    void onInterstitialDismissed();

    void onInterstitialLoaded();

    void onInterstitialShown();
}
