/*
 * Handles the delete dialog's negative button by dismissing the dialog, leaving the alarm and its
 * schedule untouched.
 */
package com.evronia.workout.alarm;

import android.content.DialogInterface;

class DeleteAlarmCancelListener implements DialogInterface.OnClickListener {

  final DeleteAlarmClickListener owner;

  DeleteAlarmCancelListener(DeleteAlarmClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
