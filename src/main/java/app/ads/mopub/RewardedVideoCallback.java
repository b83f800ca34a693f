/*
 * Seven callbacks covering a rewarded video's load, start, click, completion with a reward flag,
 * playback error and close.
 */
package app.ads.mopub;

public interface RewardedVideoCallback {

    void onRewardedVideoClicked();

    void onRewardedVideoCompleted(boolean reward);

    void onRewardedVideoPlaybackError(int errCode);

    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure(int errCode);

    void onRewardedVideoClosed();

    void onRewardedVideoStarted();

}
