/*
 * When the sound dialog closes, reads the shared voice guide's mute state and sets both sound
 * icons, top and bottom. They turn gray when muted and use the normal icon otherwise, so both
 * always match the current state however the dialog ended.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.content.DialogInterface;

import com.evronia.workout.data.VoiceGuide;

class SoundIconDismissListener implements DialogInterface.OnDismissListener {
  final TrainActionFragment trainingFragment;

  SoundIconDismissListener(TrainActionFragment trainingFragment) {
    this.trainingFragment = trainingFragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (VoiceGuide.getInstance(trainingFragment.getActivity()).isMuted()) {
      trainingFragment.soundViewUp.setImageResource(R.mipmap.ic_sound_gray);
      trainingFragment.soundViewBottom.setImageResource(R.mipmap.ic_sound_gray);
    } else {
      trainingFragment.soundViewUp.setImageResource(R.mipmap.ic_sound);
      trainingFragment.soundViewBottom.setImageResource(R.mipmap.ic_sound);
    }
  }
}
