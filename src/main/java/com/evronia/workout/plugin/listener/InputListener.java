package com.evronia.workout.plugin.listener;

import android.support.v7.app.AlertDialog;

/**
 * Confirm callback of CalendarWeightDialogBuilder: the selected day as a yyyyMMdd key and the
 * weight in kilograms. Returning false lets the dialog dismiss itself.
 */
public interface InputListener {
  /**
   * The date arrives as a yyyyMMdd string key, not as a time in milliseconds.
   */
  boolean onInput(AlertDialog dialog, String date, float weight);
}
