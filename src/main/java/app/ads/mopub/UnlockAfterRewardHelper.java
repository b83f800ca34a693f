/*
 * Holds the shared state behind click gates for one rewarded placement: the loader from
 * LoaderRegistry, the unlocked flag, and the view and click action to run later. ClickGateListener
 * writes these package-private fields on click, and UnlockRewardListener reads them when the video
 * loads, fails or closes.
 */
package app.ads.mopub;

import android.app.Activity;
import android.view.View;

/**
 * 点击后先查看激励视频的展示，再决定是否执行 onClickListener
 */
public class UnlockAfterRewardHelper {

    private String placementId;
    android.app.Activity activity;
    RewardVideoLoader loader;
    UnlockActionListener listener = new EmptyUnlockListener(this);
    /**
     * True while a gated click waits for the video or shows it; unlockAndNotify clears it, and so
     * does closing the video.
     */
    boolean unlocked = false;
    private RewardedVideoCallback rewardListener = new UnlockRewardListener(this);
    View clickedView;
    View.OnClickListener clickListener;

    public interface UnlockActionListener {
        void onUnlockStart();
        void onUnlockFinish();
    }

    public UnlockAfterRewardHelper(android.app.Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
        loader = (RewardVideoLoader) LoaderRegistry.getOrCreate(activity, placementId);
    }

    final void registerRewardListener() {
        loader.addListener(rewardListener);
    }

    final void unlockAndNotify() {
        // do unlock action
        listener.onUnlockFinish();
        if(clickListener != null) {
            clickListener.onClick(clickedView);
        }
        // Resetting the loader from an error state to IDLE lets the next click start a fresh load
        // instead of falling back again.
        loader.resetState();
        // reset
        unlocked = false;
    }

    final void resetUnlocking() {
        unlocked = false;
    }

    /* ===================================================== */
    /* ========================= Public ==================== */
    /* ===================================================== */

    public void preload() {
        // register listener
        registerRewardListener();
        // start to load ad
        loader.load();
    }

    public void setListener(UnlockActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The loader stays in LoaderRegistry for reuse, and only this helper's callback and references
     * are dropped.
     */
    public void release() {
        loader.removeListener(rewardListener);
        this.clickedView = null;
        this.clickListener = null;
        this.activity = null;
    }

    public View.OnClickListener createClickGate(View view, View.OnClickListener originalListener) {
        return new ClickGateListener(this, view, originalListener);
    }


}
