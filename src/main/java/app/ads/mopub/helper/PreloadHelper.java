package app.ads.mopub.helper;

import android.app.Activity;

import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * 激励视频预加载准备
 */
public class PreloadHelper {

    /**
     * Readies the rewarded video SDK for this activity. Called before the first load.
     */
    public static void prepare(Activity activity) {
        // This takes an activity, so run it before any rewarded video load.
        MoPubRewardedVideos.initializeRewardedVideo(activity);
    }
}
