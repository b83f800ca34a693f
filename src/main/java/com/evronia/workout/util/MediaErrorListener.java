/*
 * Shows a play-failure toast when AlarmPlayer's player reports an error. Returning false lets
 * MediaPlayer go on to call the completion listener.
 */
package com.evronia.workout.util;

import abs.workout.women.fitness.tabata.R;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final AlarmPlayer owner;

    MediaErrorListener(AlarmPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastManager.showToast(owner.context, owner.context.getString(R.string.play_fail));
        return false;
    }
}
