package app.ads.mopub;

import android.view.ViewGroup;

/**
 * Ad 广告加载器基接口
 *
 */
public interface AdLoader {

    /**
     * 开始加载广告
     */
    void loadAd();

    /**
     * 展示广告
     * @param container
     */
    void attach(ViewGroup container);

    /**
     * 当广告销毁时进行资源清理
     */
    void destroy();

}
