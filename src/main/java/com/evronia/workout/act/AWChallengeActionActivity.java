/*
 * Counts whole seconds on the main thread. While running is true, tick adds one, redraws the text
 * and reposts itself a second later. startTimer and pauseTimer flip that flag and add or remove
 * the queued tick, so only one tick is pending at a time. The pause dialog cannot be cancelled, so
 * the only way out is one of its two buttons.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.util.PreferenceUtils;

/**
 * The challenge: a hold timed in seconds. Back pauses it behind a dialog whose button resumes it.
 */
public class AWChallengeActionActivity extends LoadingActivity {

  private Handler handler = new Handler();
  private TextView timeText;
  /**
   * Nothing resets this, so after a pause the count goes on from the same value.
   */
  private int seconds = 0;
  private boolean running = false;

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      seconds++;
      showTime();
      // Reposting from inside run keeps the loop going until pauseTimer removes it.
      handler.postDelayed(this, 1000);
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.aw_challenge_activity;
  }

  @Override
  public void initToolbar() {
    toolbar.setTitle(R.string.challenge);
  }

  @Override
  public void initViews() {
    timeText = findViewById(R.id.challenge_time);
    showTime();
  }

  @Override
  public void initData() {
    startTimer();
  }

  /**
   * Counts on from the second it was paused at.
   */
  void startTimer() {
    // Without this guard, a second call would queue a second tick and the count would rise by two
    // each second.
    if (!running) {
      running = true;
      handler.postDelayed(tick, 1000);
    }
  }

  private void pauseTimer() {
    running = false;
    // Removes the pending tick, so no further second is counted.
    handler.removeCallbacks(tick);
  }

  private void showTime() {
    timeText.setText(PreferenceUtils.formatDuration(seconds));
  }

  @Override
  public void onBackPressed() {
    pauseTimer();
    new AlertDialog.Builder(this)
        .setMessage(R.string.challenge_paused)
        .setPositiveButton(R.string.continue_upper, new ChallengeDialogListener(this))
        .setNegativeButton(R.string.exit, new ChallengeExitListener(this))
        .setCancelable(false)
        .show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the reposting loop so the handler posts nothing more after the screen is destroyed.
    pauseTimer();
  }

  /**
   * The dialog's exit button leaves the challenge.
   */
  static class ChallengeExitListener implements DialogInterface.OnClickListener {
    final AWChallengeActionActivity activity;

    ChallengeExitListener(AWChallengeActionActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
    }
  }
}
