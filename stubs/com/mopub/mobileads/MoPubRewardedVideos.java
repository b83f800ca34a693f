// Stand-in for MoPub's MoPubRewardedVideos: it serves no video. Every load reports a no-fill
// failure for its ad unit to the rewarded video listener, posted on the main looper;
// hasRewardedVideo is always false, so there is never a video to show.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubRewardedVideos {
    private static volatile MoPubRewardedVideoListener rewardedVideoListener;

    public static void initializeRewardedVideo(Activity activity) {
        Log.i("MoPubRewardedVideos", "initializeRewardedVideo activity:" + activity);
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener listener = rewardedVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
        Log.i("MoPubRewardedVideos", "no rewarded video to show, adUnit:" + adUnitId);
    }
}
