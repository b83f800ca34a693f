package app.ads.mopub;

/**
 * Ad广告加载器基类接口
 *
 */
public interface RewardAdLoader {

}
