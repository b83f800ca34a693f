package app.ads.mopub;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loader Registry
 *
 */
class LoaderRegistry {

    static Map<String, AdLoader2> loaders = new HashMap<>();

    /**
     * One loader per placement id, kept for the process. Only the first caller's activity is used,
     * to create it.
     */
    public static AdLoader2 getOrCreate(Activity activity, String placementId) {
        if (loaders.containsKey(placementId)) {
            return loaders.get(placementId);
        }
        AdLoader2 loader = new RewardVideoLoader(activity, placementId);
        loaders.put(placementId, loader);
        return loader;
    }
}
