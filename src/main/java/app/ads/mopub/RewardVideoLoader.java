/*
 * Tracks one rewarded-video ad unit through a state machine and relays RewardedVideoManager events
 * to its own listener list. load starts a request only from IDLE or an error state, and show plays
 * only when the manager has a video. Each callback updates state before notifying listeners. The
 * list is cleared after a load failure, playback error or close, so callers must re-register for
 * each cycle, as UnlockAfterRewardHelper does on every click.
 */
package app.ads.mopub;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * MoPub 激励视频加载器
 *
 */
class RewardVideoLoader implements RewardAdLoader, RewardedVideoCallback {

    private Context appContext;
    private String adUnitId;
    private RewardedVideoManager adManager;

    enum LoaderState {
        IDLE, LOADING, LOADED, LOAD_ERROR, SHOWING, SHOW_ERROR, REWARD_SUCCESS, REWARD_FAILED
    }

    /**
     * Starts IDLE. A close returns it to IDLE, while REWARD_SUCCESS or REWARD_FAILED stay set
     * until then.
     */
    private volatile LoaderState state = LoaderState.IDLE;

    private List<RewardedVideoCallback> listeners = new ArrayList<>();

    /**
     * Keeps only the application context and registers this object with the shared
     * RewardedVideoManager for this ad unit.
     */
    public RewardVideoLoader(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.appContext = context.getApplicationContext();
        // The SDK is initialized with this ad unit id each time a loader is constructed, before
        // the loader registers with the manager.
        MoPubSdkHelper.initSdk(context, adUnitId);
        this.adManager = RewardedVideoManager.getInstance();
        adManager.registerListener(adUnitId, this);
    }

    public void addListener(RewardedVideoCallback callback) {
        // Skips a callback that is already present by equals, so repeated registration does not
        // deliver events twice.
        if(!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(RewardedVideoCallback callback) {
        listeners.remove(callback);
    }

    public LoaderState getState() {
        return state;
    }

    public boolean canLoad() {
        // LOADING, LOADED, SHOWING and the two reward states block a new load. For example, after
        // LOAD_ERROR a load call moves the state to LOADING and requests again.
        return state == LoaderState.IDLE || state == LoaderState.LOAD_ERROR || state == LoaderState.SHOW_ERROR;
    }

    public void load() {
        if (canLoad()) {
            state = LoaderState.LOADING;
            adManager.loadRewardedVideo(adUnitId);
        }
    }

    public void show() {
        // Without a ready video in the manager this call does nothing.
        if (adManager.hasRewardedVideo(adUnitId)) {
            adManager.showRewardedVideo(adUnitId);
        }
    }

    /**
     * Called by UnlockAfterRewardHelper after a fallback so the next click can start a new load.
     */
    public void resetState() {
        state = LoaderState.IDLE;
    }

    @Override
    public void onRewardedVideoPlaybackError(int errorCode) {
        state = LoaderState.SHOW_ERROR;
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoPlaybackError errorCode:" + errorCode);
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoPlaybackError(errorCode);
        }
        // Clearing after notifying ends the cycle, so listeners must add themselves again.
        listeners.clear();
    }

    @Override
    public void onRewardedVideoLoadSuccess() {
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoLoadSuccess");
        state = LoaderState.LOADED;
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoLoadSuccess();
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(int errorCode) {
        state = LoaderState.LOAD_ERROR;
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoLoadFailure errorCode:" + errorCode);

        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoLoadFailure(errorCode);
        }
        listeners.clear();
    }

    @Override
    public void onRewardedVideoStarted() {
        state = LoaderState.SHOWING;
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoStarted ");
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoStarted();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoClosed ");
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoClosed();
        }
        // Listeners are notified before state returns to IDLE, so during onRewardedVideoClosed
        // they still see REWARD_SUCCESS or REWARD_FAILED from the completion event.
        listeners.clear();
        state = LoaderState.IDLE;
    }

    @Override
    public void onRewardedVideoClicked() {
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoClicked ");
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoClicked();
        }
    }

    @Override
    public void onRewardedVideoCompleted(boolean successful) {
        Log.i("jylog", "[RewardVideoLoader] onRewardedVideoCompleted successful:" + successful);
        if (successful) {
            state = LoaderState.REWARD_SUCCESS;
        } else {
            state = LoaderState.REWARD_FAILED;
        }
        for(RewardedVideoCallback callback : listeners) {
            callback.onRewardedVideoCompleted(successful);
        }
    }

}
