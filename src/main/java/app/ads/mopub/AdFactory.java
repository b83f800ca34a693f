/*
 * Static factory that builds each ad wrapper from a context and its config or unit id. Banner and
 * interstitial controllers are new objects on each call, while the interstitial loader call
 * delegates to InterstitialLoaderFactory's per-unit cache.
 */
package app.ads.mopub;

import android.content.Context;

public class AdFactory {

    public static AdLoader createNativeAd(Context context, AdConfig config) {
        return new NativeAdLoader(context, config);
    }

    public static BannerAd createBanner(Context context, BannerAdConfig config) {
        return new BannerAdImpl(context, config);
    }

    public static InterstitialAdController createInterstitialAd(Context context, InterstitialAdConfig config) {
        return new InterstitialAdImpl(context, config);
    }

    /**
     * 静态插屏广告加载器
     * 该类型加载器使用 placementId 作为单例标记，即每个广告位置只会存在一个实例。
     */
    public static InterstitialAd createInterstitialLoader(Context context, String unitId) {
        // On a cache hit the context passed here is not used, and the loader made by the first
        // call is returned.
        return InterstitialLoaderFactory.getInterstitialLoader(context, unitId);
    }

}
