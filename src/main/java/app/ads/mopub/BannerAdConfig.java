/*
 * Immutable banner settings produced by the nested builder: an ad unit id, a load timeout and an
 * optional event listener.
 */
package app.ads.mopub;

/**
 * Banner 广告配置类
 *
 */
public class BannerAdConfig {
    private final String adUnitId;
    private final int loadTimeout;
    /**
     * May be null, and BannerAdImpl checks it before every callback.
     */
    private final AdEventListener listener;

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdEventListener getListener() {
        return listener;
    }

    private BannerAdConfig(String adUnitId, int loadTimeout, AdEventListener listener) {
        this.adUnitId = adUnitId;
        this.loadTimeout = loadTimeout;
        this.listener = listener;
    }

    public static class BannerAdConfigBuilder {
        private final String adUnitId;
        private int loadTimeout;
        private AdEventListener listener;
        public BannerAdConfigBuilder(String unitId) {
            this.adUnitId = unitId;
        }
        /**
         * Passes the builder's current field values, so the timeout stays 0 and the listener stays
         * null unless those fields were assigned.
         */
        public BannerAdConfig build() {
            return new BannerAdConfig(this.adUnitId, this.loadTimeout, this.listener);
        }
    }
}
