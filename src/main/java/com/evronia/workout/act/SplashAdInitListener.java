/*
 * Once the ad SDK reports that its setup has finished, this builds an interstitial loader for the
 * splash ad unit and starts loading it. Nothing here shows the ad.
 */
package com.evronia.workout.act;

import app.ads.mopub.AdFactory;
import app.ads.mopub.MoPubSdkHelper;

class SplashAdInitListener implements MoPubSdkHelper.InitFinishedListener {
    final AWSplashActivity activity;

    SplashAdInitListener(AWSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
        AdFactory.createInterstitialLoader(activity, "YOUR_SPLASH_AD_UNIT_ID").loadAd();
    }
}
