/*
 * When playback completes, releases AlarmPlayer's player unless it is looping. A looping player is
 * left for AlarmPlayer.stop to release.
 */
package com.evronia.workout.util;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final AlarmPlayer owner;

    MediaCompletionListener(AlarmPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean looping = owner.player.isLooping();

        if (!looping) {
            owner.releasePlayer();
        }
    }
}
