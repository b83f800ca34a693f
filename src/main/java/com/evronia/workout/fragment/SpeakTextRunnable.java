/*
 * Speaks a fixed text through the voice guide when run. It does nothing if the fragment has lost
 * its activity or the text is null or empty.
 */
package com.evronia.workout.fragment;

import android.text.TextUtils;

import com.evronia.workout.data.VoiceGuide;

class SpeakTextRunnable implements Runnable {
  final TrainActionFragment trainingFragment;

  final String text;

  SpeakTextRunnable(TrainActionFragment trainingFragment, String text) {
    this.trainingFragment = trainingFragment;
    this.text = text;
  }

  @Override
  public void run() {
    if (trainingFragment.getActivity() != null && !TextUtils.isEmpty(text)) {
      VoiceGuide.getInstance(trainingFragment.getActivity()).speak(text);
    }
  }
}
