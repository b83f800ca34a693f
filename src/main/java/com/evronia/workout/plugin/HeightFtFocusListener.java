/*
 * Whenever focus changes, stores dialog.parseFeet() in heightFtValue, then calls updateFtText with
 * true only when focus was lost.
 */
package com.evronia.workout.plugin;

import android.view.View;

class HeightFtFocusListener implements View.OnFocusChangeListener {

  final WeightHeightDialogBuilder dialog;

  HeightFtFocusListener(WeightHeightDialogBuilder dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    dialog.heightFtValue = dialog.parseFeet();
    dialog.updateFtText(!hasFocus);
  }

}
