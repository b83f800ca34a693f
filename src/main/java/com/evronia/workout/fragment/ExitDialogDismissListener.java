/*
 * On exit-dialog dismissal, resumes the fragment's playback unless exitPending shows the user
 * chose to leave.
 */
package com.evronia.workout.fragment;

import android.content.DialogInterface;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
  final TrainActionFragment trainingFragment;

  ExitDialogDismissListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (!trainingFragment.exitPending) {
      trainingFragment.resumePlayback();
    }
  }
}
