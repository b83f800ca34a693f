package com.evronia.workout.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import com.evronia.workout.data.VoiceGuide;

/**
 * Runs a 10000 ms countdown: updates the progress bar, shows the whole seconds left, and speaks 3,
 * 2, 1, then "go".
 */
class CountdownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final TrainActionFragment trainingFragment;

  CountdownAnimatorListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    int animatedValue = (int) animation.getAnimatedValue();
    trainingFragment.updateProgressBar(-1, null, animatedValue, 10000);
    // Counts whole seconds left, rounded down, for example 7400 ms gives sec = (10000-7400)/1000 =
    // 2.
    int sec = (10000 - animatedValue) / 1000;
    trainingFragment.countDownView.setVisibility(View.VISIBLE);
    trainingFragment.countDownView.setText(String.valueOf(sec));
    // currentRound keeps each number from being spoken twice, since the animator updates many
    // times per second.
    if (sec > 3 || sec == trainingFragment.currentRound) {
      return;
    }
    trainingFragment.currentRound = sec;
    if (trainingFragment.getActivity() != null) {
      if (trainingFragment.currentRound == 3) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(3);
      } else if (trainingFragment.currentRound == 2) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(2);
      } else if (trainingFragment.currentRound == 1) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speakNumber(1);
      } else if (trainingFragment.currentRound == 0) {
        VoiceGuide.getInstance(trainingFragment.getActivity()).speak("go");
      }
    }
  }
}
