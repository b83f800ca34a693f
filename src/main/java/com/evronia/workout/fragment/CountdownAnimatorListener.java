/*
 * Runs a ten-second countdown from a ValueAnimator. Each frame moves the fragment's progress bar
 * and shows the whole seconds left. In the last three seconds the listener voices 3, 2, 1 and then
 * go.
 */
package com.evronia.workout.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import com.evronia.workout.data.VoiceGuide;

class CountdownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final TrainActionFragment trainingFragment;

  CountdownAnimatorListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs the animator to produce Integer values, which are read as milliseconds
    // elapsed out of 10000.
    int animatedValue = (int) animation.getAnimatedValue();
    trainingFragment.updateProgressBar(-1, null, animatedValue, 10000);
    // Counts whole seconds left, rounded down, for example 7400 ms gives secondsLeft = (10000-7400)/1000 =
    // 2.
    int secondsLeft = (10000 - animatedValue) / 1000;
    trainingFragment.countDownView.setVisibility(View.VISIBLE);
    trainingFragment.countDownView.setText(String.valueOf(secondsLeft));
    // lastSpokenSecond keeps each number from being spoken twice, since the animator updates many
    // times per second.
    if (secondsLeft > 3 || secondsLeft == trainingFragment.lastSpokenSecond) {
      return;
    }
    trainingFragment.lastSpokenSecond = secondsLeft;
    // With no activity nothing is spoken, but lastSpokenSecond is already updated, so that second
    // is not retried.
    if (trainingFragment.getActivity() != null) {
      if (trainingFragment.lastSpokenSecond == 3) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(3);
      } else if (trainingFragment.lastSpokenSecond == 2) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(2);
      } else if (trainingFragment.lastSpokenSecond == 1) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(1);
      } else if (trainingFragment.lastSpokenSecond == 0) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speak("go");
      }
    }
  }
}
