/*
 * Click listener that gates an original click action behind a rewarded video. Each click points
 * the shared helper at this gate's view and listener and re-registers the reward callback. It then
 * acts on the loader's state: it starts a load, waits, shows the ready ad, or runs the original
 * action at once after a load or playback error.
 */
package app.ads.mopub;

import android.util.Log;
import android.view.View;

import app.ads.mopub.helper.PreloadHelper;

class ClickGateListener implements View.OnClickListener {

    final UnlockAfterRewardHelper helper;
    final View view;
    final View.OnClickListener originalListener;

    ClickGateListener(UnlockAfterRewardHelper helper, View view, View.OnClickListener originalListener) {
        this.helper = helper;
        this.view = view;
        this.originalListener = originalListener;
    }

    @Override
    public void onClick(View view) {
        // check ad loaded or not
        helper.clickedView = this.view;
        helper.clickListener = this.originalListener;
        helper.registerRewardListener();
        // unlocked marks an unlock already in progress, so repeated clicks while waiting do
        // nothing.
        if (helper.unlocked) {
            return;
        }
        helper.unlocked = true;
        // SHOWING, REWARD_SUCCESS and REWARD_FAILED match no branch, so unlocked stays true until
        // the reward callbacks reset it.
        if (helper.loader.getState() == RewardVideoLoader.LoaderState.IDLE) {
            // 此时 loader 没有开始加载过激励视频
            // load and wait
            Log.i("jylog", "RewardVideoLoader status idle, start to preload");
            PreloadHelper.prepare(helper.activity);
            helper.preload();
            helper.listener.onUnlockStart();
        } else if (helper.loader.getState() == RewardVideoLoader.LoaderState.LOADING) {
            // 此时 loader 正在加载
            // wait callback
            Log.i("jylog", "RewardVideoLoader status loading, wait...");
            helper.listener.onUnlockStart();
        } else if (helper.loader.getState() == RewardVideoLoader.LoaderState.LOADED) {
            // 此时 loader 已经加载完成
            // directly show ad
            helper.listener.onUnlockFinish();
            helper.loader.show();
        } else if (helper.loader.getState() == RewardVideoLoader.LoaderState.LOAD_ERROR
                || helper.loader.getState() == RewardVideoLoader.LoaderState.SHOW_ERROR) {
            // 此时 loader 加载失败或者播放失败
            // fallback from ad
            helper.unlockAndNotify();
        }
    }
}
