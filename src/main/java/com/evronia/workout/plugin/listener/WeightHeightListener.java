package com.evronia.workout.plugin.listener;

import android.support.v7.app.AlertDialog;

/**
 * Confirm callback of WeightHeightDialogBuilder: the weight in kilograms and the height in
 * centimeters. Returning false lets the dialog dismiss itself.
 */
public interface WeightHeightListener {
  /**
   * Height is whole centimeters, while weight keeps its fraction as a float.
   */
  boolean onSave(AlertDialog dialog, float weight, int height);
}
