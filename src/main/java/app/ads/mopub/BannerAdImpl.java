/*
 * Wraps a MoPubView banner. attach records the target container and starts a load, and the load
 * callback then moves the banner into that container. State flows through loaded, which is set
 * once the SDK reports success, and through pendingAttach and container, which attach sets.
 * Failures are only forwarded to the config's listener as the SDK's integer error code, and click,
 * expand and collapse events are ignored.
 */
package app.ads.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Banner 广告实现
 *
 */
class BannerAdImpl implements BannerAd, MoPubView.BannerAdListener {

    private Context context;
    private MoPubView bannerView;
    private BannerAdConfig config;
    private volatile ViewGroup container;

    private boolean loaded = false;
    private volatile boolean pendingAttach = false;

    public BannerAdImpl(Context context, BannerAdConfig config) {
        // The application context is kept instead of the caller's, so the banner view is built
        // without an Activity reference.
        this.context = context.getApplicationContext();
        this.config = config;
        this.bannerView = new MoPubView(this.context);
        this.bannerView.setAdUnitId(this.config.getAdUnitId());
        this.bannerView.setBannerAdListener(this);
    }

    @Override
    public void attach(ViewGroup container) {
        this.pendingAttach = true;
        this.container = container;
        // Every attach call requests a new load, and the banner is placed only when onBannerLoaded
        // fires.
        this.bannerView.loadAd();
    }

    public void showBanner(ViewGroup container) {
        if (!this.loaded) {
            return;
        }
        // A View can have only one parent, so the banner is detached from any earlier container
        // first; otherwise addView would throw.
        ViewParent parent = this.bannerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.bannerView);
        }
        container.removeAllViews();
        container.addView(this.bannerView);
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        this.bannerView.destroy();
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        this.loaded = true;
        if (this.config.getListener() != null) {
            this.config.getListener().onAdLoaded();
        }
        if (this.pendingAttach && this.container != null) {
            showBanner(this.container);
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        if (this.config.getListener() != null) {
            this.config.getListener().onAdFailed(moPubErrorCode.getIntCode());
        }
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }
}
