/*
 * Whenever focus changes, stores dialog.parseInches() in inches, then calls updateInchesText with
 * true only when focus was lost.
 */
package com.evronia.workout.plugin;

import android.view.View;

class HeightInFocusListener implements View.OnFocusChangeListener {

  final WeightHeightDialogBuilder dialog;

  HeightInFocusListener(WeightHeightDialogBuilder dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    dialog.inches = dialog.parseInches();
    dialog.updateInchesText(!hasFocus);
  }

}
