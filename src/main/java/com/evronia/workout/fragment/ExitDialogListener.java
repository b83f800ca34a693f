/*
 * Handles the two choices of the training exit dialog.
 */
package com.evronia.workout.fragment;

import android.support.v7.app.AlertDialog;

import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.plugin.listener.SnoozeListener;
import com.evronia.workout.util.PreferenceUtils;

class ExitDialogListener implements SnoozeListener {
  final TrainActionFragment trainingFragment;

  ExitDialogListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  /**
   * Leave-later choice: logs the click, stores now as the snooze start time, shows the
   * interstitial if loaded, and finishes the activity.
   */
  @Override
  public void onCancel(AlertDialog dialog) {
    AnalyticsTracker.getInstance(trainingFragment.getActivity()).track("click_back_later");
    PreferenceUtils.putLong(trainingFragment.getActivity(), "sp_notification_snooze_start_time",
        System.currentTimeMillis());
    // Set before the dismiss below, because ExitDialogDismissListener reads it to decide whether
    // to resume playback.
    trainingFragment.exitPending = true;
    if (trainingFragment.interstitialAd.isAdLoaded()) {
      trainingFragment.interstitialAd.show();
    }
    trainingFragment.getActivity().finish();
    dialog.dismiss();
  }

  /**
   * Continue choice: clears exitPending so the following dismiss resumes playback.
   */
  @Override
  public void onOk(AlertDialog dialog) {
    AnalyticsTracker.getInstance(trainingFragment.getActivity()).track("click_window_continue");
    trainingFragment.exitPending = false;
    dialog.dismiss();
  }
}
