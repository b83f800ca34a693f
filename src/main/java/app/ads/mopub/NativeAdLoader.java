/*
 * Loads native ads for the configured ad unit and shows the latest one in a container view. The
 * constructor builds the request object and its renderers. loadAd sends a request, and the SDK
 * answers through onNativeLoad or onNativeFail, which keep the ad, notify the config's listener
 * and, after attach, render it. destroy releases the ad, the request object and the attached
 * container's views.
 */
package app.ads.mopub;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

class NativeAdLoader implements AdLoader,MoPubNative.MoPubNativeNetworkListener {
    private AdConfig config;
    private MoPubNative mopubNative;
    /**
     * Latest successful ad. onNativeLoad destroys the previous one before replacing it.
     */
    private NativeAd loadedAd;
    /**
     * Set on the first successful load and never reset here, so from then on renderAd no longer
     * returns early.
     */
    private boolean adLoaded = false;
    /**
     * Set by attach and never cleared here. Once set, every later successful load is rendered
     * into the stored container.
     */
    private volatile boolean pendingRender = false;
    /**
     * Only set through attach. The container passed to renderAd is separate and is not what
     * destroy clears.
     */
    private volatile ViewGroup adContainer;
    private Context context;


    public NativeAdLoader(Context context, AdConfig config) {
        // Keeps the application context rather than the caller's, so no activity is held. The same
        // context is later used to create ad views.
        this.context = context.getApplicationContext();
        this.config = config;
        // Runs in the constructor because loadAd and destroy both use mopubNative, which is
        // created here.
        initRenderers();
    }

    private void initRenderers() {
        mopubNative = new MoPubNative(context, config.getAdUnitId(), this);
        // Maps view ids in the static native layout. The two video binders below share another
        // layout, and the last renderer has its own.
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_item)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                viewBinder);

        final GooglePlayServicesAdRenderer admobAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        final MoPubVideoNativeAdRenderer mopubDirectVideoAdRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fan_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_media_view)
                        .adIconViewId(R.id.native_icon)
                        .callToActionId(R.id.native_cta)
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
                        .build());

        // Registers four renderers on one request object, and the SDK picks among them for each
        // loaded ad.
        mopubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        mopubNative.registerAdRenderer(admobAdRenderer);
        mopubNative.registerAdRenderer(mopubDirectVideoAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
    }

    public void renderAd(ViewGroup adContainer) {
        // Before the first successful load the call does nothing, and it is not queued.
        if(!adLoaded){
            return;
        }
        NativeAd ad = loadedAd;
        if (ad != null) {
            final View adView = ad.createAdView(context, adContainer);
            ad.prepare(adView);
            ad.renderAdView(adView);

            // Clearing first means a second render replaces the old ad view instead of stacking a
            // new one.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            if(adContainer.getVisibility() != View.VISIBLE){
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void destroy() {
        // The container is cleared only when attach stored one. Containers given only to renderAd
        // are left alone.
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        mopubNative.destroy();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void loadAd() {
        // Configure the request parameters
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);

        // The six assets in the set are the only request setting passed to makeRequest.
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        // Request the ads -- this will request only the types specified above.
        mopubNative.makeRequest(requestParameters);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // The listener is optional, and without one the failure is only logged. Listeners get the
        // integer code, not the enum.
        if(config.getListener() != null){
            config.getListener().onAdError(errorCode.getIntCode());
        }
        Log.e("LSH","errorCode:"+errorCode);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        // The ad is stored and flagged before the listener is told. A listener that calls renderAd
        // from onAdReady then finds the ad ready. An earlier ad is destroyed first.
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        loadedAd = nativeAd;
        adLoaded = true;
        if(config.getListener() != null){
            config.getListener().onAdReady();
        }
        // Renders on its own only when attach was used. Callers of plain loadAd must call
        // renderAd themselves.
        if(pendingRender && adContainer != null){
            renderAd(adContainer);
        }
    }

    @Override
    public void attach(ViewGroup adContainer) {
        // Flag and container are set before loadAd so a load result, whenever it arrives, renders
        // into this container.
        pendingRender = true;
        this.adContainer = adContainer;
        // Each attach sends a new request, and a second result destroys the first ad in
        // onNativeLoad.
        loadAd();
    }
}
