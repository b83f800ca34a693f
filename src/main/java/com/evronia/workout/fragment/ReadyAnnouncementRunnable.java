/*
 * Announces the ready prompt. It speaks the prompt at once and queues the session title through
 * speakDelayed when a session exists. It also shows the prompt as the next-step text. Nothing
 * happens once the fragment is detached.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import com.evronia.workout.data.VoiceGuide;

class ReadyAnnouncementRunnable implements Runnable {
  final TrainActionFragment trainingFragment;

  ReadyAnnouncementRunnable(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void run() {
    if (trainingFragment.getActivity() != null) {
      String ready = trainingFragment.getResources().getString(R.string.ready_upper);
      VoiceGuide.getInstance(trainingFragment.getActivity()).speak(ready);
      if (trainingFragment.session != null) {
        String title =
            trainingFragment.session.getTitle();
        trainingFragment.speakDelayed(title);
      }
      trainingFragment.nextText.setText(ready);
    }
  }
}
