/*
 * Routes rewarded-video events from the SDK to callbacks kept per ad unit. One shared instance
 * registers itself as the SDK's rewarded-video listener when first created. Load, show and
 * availability checks pass straight through to the SDK. Each event goes to the callback registered
 * for that ad unit id, if there is one, and events for ad units with no callback are only logged.
 */
package app.ads.mopub;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class RewardedVideoManager implements MoPubRewardedVideoListener{

    /**
     * Created lazily by getInstance. Creating it is what installs the SDK listener, so getInstance
     * has to run before events can reach any callback.
     */
    private static RewardedVideoManager instance;
    /**
     * Holds one callback per ad unit id. Registering again for the same id replaces the earlier
     * callback.
     */
    private Map<String, RewardedVideoCallback> listeners;
    private RewardedVideoManager(){
        listeners = new HashMap<>();
        MoPubRewardedVideos.setRewardedVideoListener(this);
    }

    public static RewardedVideoManager getInstance(){
        if(instance == null){
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    public void loadRewardedVideo(String adUnit){
        Log.i("jylog","[MopubRewardVideoLoader] loadAd adUnit:"+adUnit);
        // Results of this load arrive later through onRewardedVideoLoadSuccess or
        // onRewardedVideoLoadFailure, not as a return value.
        MoPubRewardedVideos.loadRewardedVideo(adUnit);
    }
    public void showRewardedVideo(String adUnit){
        Log.i("jylog","[MopubRewardVideoLoader] showAd adUnit:"+adUnit);
        MoPubRewardedVideos.showRewardedVideo(adUnit);
    }
    /**
     * Asks the SDK directly, since this class keeps no loaded state of its own.
     */
    public boolean hasRewardedVideo(String adUnit){
        return MoPubRewardedVideos.hasRewardedVideo(adUnit);
    }

    public void registerListener(String adUnit,RewardedVideoCallback listener){
        listeners.put(adUnit,listener);
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoClicked, adUnitId:"+adUnitId);
        // Each handler checks the map first, so ids without a callback are skipped after logging.
        if(listeners.containsKey(adUnitId)) {
            listeners.get(adUnitId).onRewardedVideoClicked();
        }
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoClosed, adUnitId:"+adUnitId);
        if(listeners.containsKey(adUnitId)) {
            listeners.get(adUnitId).onRewardedVideoClosed();
        }
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward moPubReward) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoCompleted , size :"+adUnitIds.size());
        // One completion can name several ad unit ids, and each registered callback gets the same
        // success flag from the single reward.
        for(String adUnitId: adUnitIds){
            if(listeners.containsKey(adUnitId)) {
                listeners.get(adUnitId).onRewardedVideoCompleted(moPubReward.isSuccessful());
            }
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode moPubErrorCode) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoLoadFailure, adUnitId:"+adUnitId+",errorCode:"+moPubErrorCode);
        if(listeners.containsKey(adUnitId)) {
            // Callbacks receive the SDK error's integer code rather than the enum.
            listeners.get(adUnitId).onRewardedVideoLoadFailure(moPubErrorCode.getIntCode());
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoLoadSuccess, adUnitId:"+adUnitId);
        if(listeners.containsKey(adUnitId)) {
            listeners.get(adUnitId).onRewardedVideoLoadSuccess();
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode moPubErrorCode) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoPlaybackError, adUnitId:"+adUnitId+",errorCode:"+moPubErrorCode);
        if(listeners.containsKey(adUnitId)) {
            listeners.get(adUnitId).onRewardedVideoPlaybackError(moPubErrorCode.getIntCode());
        }
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.i("jylog","[MopubRewardVideoLoader] onRewardedVideoStarted, adUnitId:"+adUnitId);
        if(listeners.containsKey(adUnitId)) {
            listeners.get(adUnitId).onRewardedVideoStarted();
        }
    }
}
