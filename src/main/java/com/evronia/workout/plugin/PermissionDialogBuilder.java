/*
 * Builds a dialog from the permission_view layout, styled with R.style.dialog, whose OK and cancel
 * views report to a SnoozeListener. The views are bound in show(), after super.show() has created
 * the dialog. Each click passes the shown dialog to onOk or onCancel, and does nothing when no
 * callback is set. Nothing here dismisses the dialog, so the listener decides whether it closes.
 * The callback is read at click time, so setCallback works before or after show().
 */
package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.evronia.workout.plugin.listener.SnoozeListener;

public class PermissionDialogBuilder extends AlertDialog.Builder implements View.OnClickListener {

  private Context context = null;

  //==========================================================================================
  // Fields
  //==========================================================================================
  private AlertDialog dialog;
  private SnoozeListener callback;

  public PermissionDialogBuilder(Context context) {
    super(context, R.style.dialog);
    this.context = context;
    inflateLayout();
  }

  //==========================================================================================
  // Setup
  //==========================================================================================

  @Override public AlertDialog show() {
    // The custom views exist only after the dialog is shown, so they are bound here rather than
    // in the constructor.
    dialog = super.show();
    setupViews();
    return dialog;
  }

  private void setupViews() {
      bindButtons();
  }

  private void bindButtons() {
      dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
      dialog.findViewById(R.id.btn_ok).setOnClickListener(this);
  }

  private void inflateLayout() {
    super.setView(R.layout.permission_view);
  }

  public void setCallback(SnoozeListener callback) {
    this.callback = callback;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_ok:
        if (callback != null) {
          callback.onOk(dialog);
        }
        break;
      case R.id.btn_cancel:
        if (callback != null) {
          callback.onCancel(dialog);
        }
        break;
    }
  }
}
