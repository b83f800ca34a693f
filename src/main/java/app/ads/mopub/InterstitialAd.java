package app.ads.mopub;

/**
 * Interstitial 插屏广告
 *
 */
public interface InterstitialAd {

    /**
     * 展示插屏广告
     */
    void showAd();

    /**
     * 检查是否加载完成
     */
    boolean isAdLoaded();

    /**
     * 开始加载广告
     */
    void loadAd();

}
