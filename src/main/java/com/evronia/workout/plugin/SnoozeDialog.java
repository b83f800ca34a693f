package com.evronia.workout.plugin;

import android.content.Context;
import android.content.DialogInterface;

import com.evronia.workout.plugin.listener.SnoozeListener;

/**
 * The OK/cancel dialog that PermissionDialogBuilder builds, with its buttons answered by a
 * SnoozeListener and a listener told when the dialog goes away.
 */
public class SnoozeDialog {

  private final PermissionDialogBuilder builder;

  public SnoozeDialog(Context context) {
    builder = new PermissionDialogBuilder(context);
  }

  /**
   * Both overloads take a reference type, so setListener(null) needs a cast to compile.
   */
  public void setListener(SnoozeListener listener) {
    builder.setCallback(listener);
  }

  public void setListener(DialogInterface.OnDismissListener listener) {
    builder.setOnDismissListener(listener);
  }

  public void show() {
    builder.show();
  }
}
