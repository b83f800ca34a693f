/*
 * Keeps one rewarded-video loader per placement id in a static map.
 */
package app.ads.mopub;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loader Registry
 *
 */
class LoaderRegistry {

    static Map<String, RewardAdLoader> loaders = new HashMap<>();

    public static RewardAdLoader getOrCreate(Activity activity, String placementId) {
        if (loaders.containsKey(placementId)) {
            return loaders.get(placementId);
        }
        // Only RewardVideoLoader is created here, and UnlockAfterRewardHelper's cast relies on
        // that; later calls reuse this loader whatever Activity they pass.
        RewardAdLoader loader = new RewardVideoLoader(activity, placementId);
        loaders.put(placementId, loader);
        return loader;
    }
}
