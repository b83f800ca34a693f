package com.evronia.workout.fragment;

import android.view.View;

/**
 * The list's rows exist only once it is laid out, so after each layout the current action's row
 * is found again and its progress bar shown.
 */
class ListLayoutChangeListener implements View.OnLayoutChangeListener {
  final TrainActionFragment trainingFragment;

  ListLayoutChangeListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    // The old and new bounds are not compared, so every layout pass redraws the current row's bar.
    trainingFragment.updateProgressBar(-1, null, 0, 0);
  }
}
