package app.ads.mopub;

import android.view.ViewGroup;

/**
 * In BannerAdImpl, attach starts the load and the view is added once it loads.
 */
public interface BannerAd {

    /**
     * 显示 Banner 广告
     * @param container
     */
    void attach(ViewGroup container);

    /**
     * 广告销毁时进行资源清理
     */
    void destroy();

}
