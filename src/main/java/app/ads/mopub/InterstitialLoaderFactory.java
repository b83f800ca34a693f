/*
 * Caches one interstitial loader per placement id in a static map and creates it on the first
 * request.
 */
package app.ads.mopub;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class InterstitialLoaderFactory {

    static Map<String, InterstitialAd> loaderCache = new HashMap<>();

    public static InterstitialAd getInterstitialLoader(Context workingContext, String placementId) {
        // On a hit the given context is ignored, and the cached loader is returned.
        if (loaderCache.containsKey(placementId)) {
            return loaderCache.get(placementId);
        }
        InterstitialAd ad = new InterstitialLoader(workingContext, placementId);
        loaderCache.put(placementId, ad);
        return ad;
    }
}
