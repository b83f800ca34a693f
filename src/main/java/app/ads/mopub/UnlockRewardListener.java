/*
 * Reacts to rewarded-video events for one helper. Load and playback failures fall back to running
 * the original click action, and a successful load shows the video. A close runs the action only
 * when the video earned its reward.
 */
package app.ads.mopub;

import android.util.Log;

class UnlockRewardListener implements RewardedVideoCallback {

    final UnlockAfterRewardHelper helper;

    UnlockRewardListener(UnlockAfterRewardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRewardedVideoPlaybackError(int errorCode) {
        Log.i("jylog", "[UnlockAfterRewardVideoHelper] onRewardedVideoPlaybackError errorCode:" + errorCode);
        // Acts only while a gated click is pending, so a failure during a plain preload does not
        // fire the original action.
        if(helper.unlocked) {
            helper.unlockAndNotify();
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess() {
        Log.i("jylog", "[UnlockAfterRewardVideoHelper] onRewardedVideoLoadSuccess method");
        if (helper.unlocked) {
            helper.listener.onUnlockFinish();
            helper.loader.show();
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(int errorCode) {
        Log.i("jylog", "[UnlockAfterRewardVideoHelper] onRewardedVideoLoadFailure errorCode:" + errorCode);
        if(helper.unlocked) {
            helper.unlockAndNotify();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        // ignore
    }

    @Override
    public void onRewardedVideoClosed() {
        // Reads the loader state before the loader resets it to IDLE, and REWARD_SUCCESS comes
        // from onRewardedVideoCompleted(true).
        boolean success = helper.loader.getState() == RewardVideoLoader.LoaderState.REWARD_SUCCESS;
        Log.i("jylog", "[UnlockAfterRewardVideoHelper] onRewardedVideoClosed method success:" + success);
        if (success && helper.clickListener != null) {
            helper.clickListener.onClick(helper.clickedView);
        }
        // unlocked is cleared even without a reward, so the next click can retry.
        helper.resetUnlocking();
    }

    @Override
    public void onRewardedVideoClicked() {

    }

    @Override
    public void onRewardedVideoCompleted(boolean successful) {
        Log.i("jylog", "[UnlockAfterRewardVideoHelper] onRewardedVideoCompleted successful:" + successful);
    }

}
