package app.ads.mopub;

/**
 * Interstitial 插屏广告控制器
 * 通过该类控制广告的展示
 *
 */
public interface InterstitialAdController {

    /**
     * 展示插屏广告
     */
    void show();

    /**
     * 广告销毁时进行资源清理
     */
    void destroy();

    /**
     * 检查是否加载完成
     */
    boolean isAdLoaded();

    /**
     * 开始加载广告
     */
    void loadAd();

}
