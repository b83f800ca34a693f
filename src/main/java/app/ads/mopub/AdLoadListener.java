/*
 * Callback pair for ad readiness or an integer error code.
 */
package app.ads.mopub;

/**
 * 广告加载过程的视图回调接口
 *
 */
public interface AdLoadListener {

    void onAdReady();

    void onAdError(int errorCode);
}
