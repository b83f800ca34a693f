/*
 * Immutable interstitial settings built by the nested builder: an ad unit id and an optional
 * InterstitialListener.
 */
package app.ads.mopub;

/**
 * Interstitial 插屏广告配置类
 *
 */
public class InterstitialAdConfig {

    private final String adUnitId;
    /**
     * May be null, and InterstitialAdImpl checks it before forwarding each event.
     */
    private final InterstitialListener listener;

    public String getAdUnitId() {
        return adUnitId;
    }

    public InterstitialListener getListener() {
        return listener;
    }

    private InterstitialAdConfig(String adUnitId, InterstitialListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public static class InterstitialAdConfigBuilder {
        private final String adUnitId;
        private InterstitialListener listener;

        public InterstitialAdConfigBuilder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * The listener passed on is whatever the builder field holds, which is null unless it was
         * assigned.
         */
        public InterstitialAdConfig build() {
            return new InterstitialAdConfig(this.adUnitId, this.listener);
        }
    }
}
