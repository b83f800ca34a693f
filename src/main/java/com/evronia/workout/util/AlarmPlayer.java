/*
 * Plays an alarm sound from a raw resource and can also run a repeating vibration. A single
 * process-wide instance holds the application context. Each play call first stops whatever was
 * playing. The completion and error listeners it attaches call back into this instance, and the
 * completion listener releases a non-looping player when it finishes.
 */
package com.evronia.workout.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class AlarmPlayer {
    final Context context;
    MediaPlayer player;
    private Vibrator vibrator;

    private static AlarmPlayer instance;

    private AlarmPlayer(Context context) {
        this.context = context;
    }

    public static AlarmPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmPlayer(context.getApplicationContext());
        }
        return instance;
    }

    final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void startVibrate() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The first value is the wait before vibrating and the second is the time the vibration
        // stays on, so it buzzes one second in every two. Repeat index 0 restarts the pattern from
        // its first value.
        long[] pattern = {1000, 1000};
        vibrator.vibrate(pattern, 0);// 循环振动，直到取消
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void play(int musicId, boolean ring, boolean vibrate, boolean loop) {
        // Releases any earlier player and cancels any vibration, so a new alarm does not overlap
        // an old one. Vibration starts even when ring is false.
        stop();
        if (vibrate) {
            startVibrate();
        }
        if (!ring) {
            return;
        }
        player = MediaPlayer.create(context, musicId);
        if (loop) {
            player.setLooping(true);
            player.start();
        } else {
            player.start();
        }
        player.setOnCompletionListener(new MediaCompletionListener(this));
        player.setOnErrorListener(new MediaErrorListener(this));
    }
}
