/*
 * Key listener for the loading dialog that consumes the search and back keys so neither reaches
 * the dialog; other keys pass through.
 */
package com.evronia.workout.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
  final LoadingActivity activity;

  DialogKeyListener(LoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
  }
}
