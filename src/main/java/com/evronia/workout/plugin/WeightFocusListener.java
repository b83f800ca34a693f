/*
 * Whenever focus changes, stores dialog.parseWeight() in weightValue, then calls updateWeightText
 * with true only when focus was lost.
 */
package com.evronia.workout.plugin;

import android.view.View;

class WeightFocusListener implements View.OnFocusChangeListener {

  final WeightHeightDialogBuilder dialog;

  WeightFocusListener(WeightHeightDialogBuilder dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    dialog.weightValue = dialog.parseWeight();
    dialog.updateWeightText(!hasFocus);
  }

}
