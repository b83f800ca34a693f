package com.evronia.workout.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an action's frames on an image view, each for its own duration, one pass after another.
 * An action counted in repetitions tells its listener START as each pass begins and END as it
 * ends; an action counted in seconds tells TIME once a second instead. With alternation, every
 * other pass is shown mirrored, for the other side.
 */
public class ActionPlayer {

  public enum ActionState {
    START, TIME, END
  }

  public interface ActionPlayListener {
    void onActionStateChanged(ActionState actionState);
  }

  private final Context context;
  private final ImageView imageView;
  /**
   * Bound to the main looper, so every posted task touches imageView on the main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private List<ActionMedia> media;
  private final List<Bitmap> frames = new ArrayList<>();
  private ActionPlayListener listener;
  private boolean timeBased;
  private boolean alternation;
  // Read by the training screen's timer thread through isRunning.
  private volatile boolean paused = true;
  /**
   * False after prepare until the posted start runs. setPaused uses it to choose between starting
   * and resuming.
   */
  private boolean started;
  /**
   * Indexes both media and frames, which line up only if setMedia is not called after prepare.
   */
  private int frame;
  /**
   * Counts finished passes. With alternation, odd passes are shown mirrored.
   */
  private int pass;

  private final Runnable startTask = new Runnable() {
    @Override public void run() {
      start();
    }
  };

  private final Runnable frameTask = new Runnable() {
    @Override public void run() {
      nextFrame();
    }
  };

  private final Runnable secondTask = new Runnable() {
    @Override public void run() {
      nextSecond();
    }
  };

  public ActionPlayer(Context context, ImageView imageView) {
    this.context = context;
    this.imageView = imageView;
  }

  public void setMedia(List<ActionMedia> media) {
    this.media = media;
  }

  public void setPlayListener(ActionPlayListener listener) {
    this.listener = listener;
  }

  public void setTimeBased(boolean timeBased) {
    this.timeBased = timeBased;
  }

  public void setAlternation(boolean alternation) {
    this.alternation = alternation;
  }

  /**
   * Stops any playing, loads the frames of the media set and shows the first one. The player then
   * waits, paused, until setPaused(false) starts the first pass.
   */
  public void prepare() {
    // Set before anything else so that the next setPaused(false) always counts as a change and is
    // not ignored.
    paused = true;
    removeTasks();
    started = false;
    frame = 0;
    pass = 0;
    frames.clear();
    if (media != null) {
      for (ActionMedia actionMedia : media) {
        // Every bitmap is loaded here, on the caller's thread, before the first frame shows.
        frames.add(BitmapLoader.loadBitmap(context, actionMedia.getPath()));
      }
    }
    // Undoes any mirroring left from an alternating run, so a new action starts unmirrored.
    imageView.setScaleX(1);
    showFrame();
  }

  /**
   * Unpausing a prepared player starts its first pass on the next turn of the main loop, so the
   * caller can finish setting up before the first START; unpausing later goes on with the frame
   * and the count where they stopped.
   */
  public void setPaused(boolean paused) {
    // A repeated value returns early, so tasks are never posted twice.
    if (this.paused == paused) {
      return;
    }
    this.paused = paused;
    // Old tasks are dropped before any are posted, so at most one of each kind is queued.
    removeTasks();
    if (paused) {
      return;
    }
    if (!started) {
      // Posted rather than run, so START reaches the listener only after this call returns.
      handler.post(startTask);
    } else {
      // Resuming restarts the current frame's full duration and a whole second. Paused 700 ms into
      // a second, the next TIME still comes 1000 ms after resuming.
      scheduleFrame();
      if (timeBased) {
        handler.postDelayed(secondTask, 1000);
      }
    }
  }

  public boolean isRunning() {
    return !paused;
  }

  /**
   * True while the frames are playing; the training screen asks its preview player.
   */
  public boolean isPreviewing() {
    return isRunning();
  }

  /**
   * The length of one pass over the frames, in milliseconds.
   */
  public long getDuration() {
    // Frames of 400, 400 and 200 ms give 1000. Null or empty media gives 0.
    long duration = 0;
    if (media != null) {
      for (ActionMedia actionMedia : media) {
        duration += actionMedia.getDuration();
      }
    }
    return duration;
  }

  private void start() {
    started = true;
    showFrame();
    // Only actions counted in repetitions report START; timed actions report only TIME.
    if (!timeBased) {
      report(ActionState.START);
    }
    // The listener may pause the player on START, and then nothing is scheduled.
    if (paused) {
      return;
    }
    scheduleFrame();
    if (timeBased) {
      handler.postDelayed(secondTask, 1000);
    }
  }

  private void nextFrame() {
    frame++;
    // Past the last frame a pass ends: END is reported, then the next pass begins with START.
    if (frame >= frames.size()) {
      frame = 0;
      if (!timeBased) {
        report(ActionState.END);
        // The listener pauses the player once the action is done.
        if (paused) {
          return;
        }
      }
      pass++;
      if (alternation) {
        // Even passes are shown as they are and odd passes mirrored: pass 1 flips to -1, pass 2
        // back to 1.
        imageView.setScaleX(pass % 2 == 0 ? 1 : -1);
      }
      showFrame();
      if (!timeBased) {
        report(ActionState.START);
        // The listener may also pause on START; no frame is queued then.
        if (paused) {
          return;
        }
      }
    } else {
      showFrame();
    }
    scheduleFrame();
  }

  private void nextSecond() {
    // Ticks every 1000 ms while playing, apart from the frame timing.
    report(ActionState.TIME);
    // A listener that pauses on TIME stops the ticks here.
    if (!paused) {
      handler.postDelayed(secondTask, 1000);
    }
  }

  private void scheduleFrame() {
    // With no media, or frame past its end, nothing is queued and the frames stop advancing.
    if (media != null && frame < media.size()) {
      handler.postDelayed(frameTask, media.get(frame).getDuration());
    }
  }

  private void showFrame() {
    // An out-of-range index leaves the current image showing.
    if (frame < frames.size()) {
      imageView.setImageBitmap(frames.get(frame));
    }
  }

  private void report(ActionState actionState) {
    if (listener != null) {
      listener.onActionStateChanged(actionState);
    }
  }

  /**
   * Called before every change of state so that no stale task fires afterwards.
   */
  private void removeTasks() {
    handler.removeCallbacks(startTask);
    handler.removeCallbacks(frameTask);
    handler.removeCallbacks(secondTask);
  }
}
