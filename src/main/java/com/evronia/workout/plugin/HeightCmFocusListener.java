/*
 * Whenever focus changes, stores dialog.parseCm() in heightCmValue, then calls updateHeightCmText
 * with true only when focus was lost.
 */
package com.evronia.workout.plugin;

import android.view.View;

class HeightCmFocusListener implements View.OnFocusChangeListener {

  final WeightHeightDialogBuilder dialog;

  HeightCmFocusListener(WeightHeightDialogBuilder dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    dialog.heightCmValue = dialog.parseCm();
    dialog.updateHeightCmText(!hasFocus);
  }

}
