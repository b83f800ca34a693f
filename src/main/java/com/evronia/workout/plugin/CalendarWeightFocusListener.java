/*
 * A focus listener that reparses the builder's weight field into weightValue on every focus change
 * and rewrites it, adding the unit suffix only when focus leaves.
 */
package com.evronia.workout.plugin;

import android.view.View;

class CalendarWeightFocusListener implements View.OnFocusChangeListener {

  final CalendarWeightDialogBuilder dialog;

  CalendarWeightFocusListener(CalendarWeightDialogBuilder dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    dialog.weightValue = dialog.parseWeight();
    dialog.updateWeightText(!hasFocus);
  }

}
