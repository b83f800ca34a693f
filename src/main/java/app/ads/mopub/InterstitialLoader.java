/*
 * Reusable interstitial loader for one placement, driven by a small state machine. loadAd only
 * starts work from IDLE or LOAD_ERROR, and it recreates the SDK object first. The SDK callbacks
 * then move the state to LOADED, SHOWING or LOAD_ERROR and fan each event out to the registered
 * listeners. After a failure or a dismissal the SDK object is destroyed and the listener list
 * emptied, so listeners last for one load cycle.
 */
package app.ads.mopub;

import android.content.Context;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.List;

/**
 * MoPub 插屏加载帮助类
 *
 */
class InterstitialLoader implements InterstitialAd, MoPubInterstitial.InterstitialAdListener {

    private Context appContext;
    private String placementId;

    enum InterstitialState {
        /**
         * DISMISSED is short-lived, because the dismiss handler resets to IDLE right after
         * notifying listeners.
         */
        IDLE, LOADING, LOADED, LOAD_ERROR, SHOWING, DISMISSED
    }

    private InterstitialState state;
    private MoPubInterstitial interstitial;
    private List<InterstitialListener> listeners = new ArrayList<>();

    public InterstitialLoader(Context context, String placementId) {
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
        createAd();
    }

    private void destroyAndReset() {
        interstitial.destroy();
        state = InterstitialState.IDLE;
    }

    private void createAd() {
        // Destroying the previous object first leaves only one live SDK interstitial per loader.
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = new MoPubInterstitial(appContext, placementId);
        interstitial.setInterstitialAdListener(this);
        state = InterstitialState.IDLE;
    }

    private void loadAdInternal() {
        this.interstitial.load();
        state = InterstitialState.LOADING;
    }

    @Override
    public void showAd() {
        if (interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return interstitial.isReady();
    }

    @Override
    public void loadAd() {
        Log.e("AdLog", "isSdkInitialized:" + MoPub.isSdkInitialized());
        // Calls in LOADING, LOADED or SHOWING are ignored, so repeated loadAd calls neither
        // restart a load in progress nor discard a ready ad.
        if (state == InterstitialState.IDLE
                || state == InterstitialState.LOAD_ERROR) {
            createAd();
            loadAdInternal();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        state = InterstitialState.LOADED;
        for (InterstitialListener listener : listeners) {
            listener.onInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // LOAD_ERROR lets the next loadAd call build a fresh SDK object and retry.
        state = InterstitialState.LOAD_ERROR;
        for (InterstitialListener listener : listeners) {
            listener.onInterstitialFailed();
        }
        this.interstitial.destroy();
        listeners.clear();
        Log.e("AdLog", "errorCode" + errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        state = InterstitialState.SHOWING;
        for (InterstitialListener listener : listeners) {
            listener.onInterstitialShown();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        for (InterstitialListener listener : listeners) {
            listener.onInterstitialClicked();
        }

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        state = InterstitialState.DISMISSED;
        for (InterstitialListener listener : listeners) {
            listener.onInterstitialDismissed();
        }
        // Resetting to IDLE makes the loader loadable again for the next show.
        destroyAndReset();
        listeners.clear();
    }

}
