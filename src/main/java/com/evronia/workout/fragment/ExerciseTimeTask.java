/*
 * Timer task that adds one to exerciseTime per run while the fragment's action player is running,
 * then asks the fragment to schedule a refresh.
 */
package com.evronia.workout.fragment;

import java.util.TimerTask;

class ExerciseTimeTask extends TimerTask {
  final TrainActionFragment trainingFragment;

  ExerciseTimeTask(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void run() {
    if (trainingFragment.actionPlayer != null) {
      if (trainingFragment.actionPlayer.isRunning()) {
        trainingFragment.exerciseTime = trainingFragment.exerciseTime + 1;
        trainingFragment.scheduleRefresh();
      }
    }
  }
}
