package com.evronia.workout.plugin.listener;

import android.support.v7.app.AlertDialog;

/**
 * Answers the two buttons of the OK/cancel dialog that PermissionDialogBuilder builds; the dialog
 * is passed so the listener can dismiss it.
 */
public interface SnoozeListener {

  void onCancel(AlertDialog dialog);

  void onOk(AlertDialog dialog);
}
