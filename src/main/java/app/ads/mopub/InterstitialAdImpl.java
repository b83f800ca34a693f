/*
 * Thin controller over one MoPubInterstitial. load and show go straight to the SDK object, and
 * each SDK event is relayed to the config's listener when one is set. show only acts when the SDK
 * reports the ad ready, so an early call does nothing rather than waiting. A static map keyed by
 * ad unit id is shared across instances, and destroy drops this unit's entry from it.
 */
package app.ads.mopub;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial 插屏广告实现
 *
 */
class InterstitialAdImpl implements InterstitialAdController, MoPubInterstitial.InterstitialAdListener {

    /**
     * Shared by all instances and keyed by ad unit id, so at most one entry exists per unit.
     */
    static Map<String, InterstitialAdImpl> instances = new HashMap<>();

    private MoPubInterstitial interstitialView;
    private InterstitialAdConfig config;
    /**
     * When true, the load callback shows the ad immediately after notifying the listener.
     */
    private volatile boolean autoShow = false;

    public InterstitialAdImpl(Context context, InterstitialAdConfig config) {
        this.config = config;
        this.interstitialView = new MoPubInterstitial(context, config.getAdUnitId());
        this.interstitialView.setInterstitialAdListener(this);
    }

    @Override
    public void show() {
        if (this.interstitialView.isReady()) {
            this.interstitialView.show();
        }
    }

    @Override
    public void destroy() {
        this.interstitialView.destroy();
        // The containsKey check makes destroy harmless when no entry is stored for this unit.
        if (instances.containsKey(this.config.getAdUnitId())) {
            instances.remove(this.config.getAdUnitId());
        }
    }

    @Override
    public boolean isAdLoaded() {
        return this.interstitialView.isReady();
    }

    @Override
    public void loadAd() {
        this.interstitialView.load();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (this.config.getListener() != null) {
            this.config.getListener().onInterstitialLoaded();
        }
        if (autoShow) {
            show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The SDK error code is dropped, so the listener only learns that loading failed.
        if (this.config.getListener() != null) {
            this.config.getListener().onInterstitialFailed();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if (this.config.getListener() != null) {
            this.config.getListener().onInterstitialShown();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (this.config.getListener() != null) {
            this.config.getListener().onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (this.config.getListener() != null) {
            this.config.getListener().onInterstitialDismissed();
        }
    }

}
