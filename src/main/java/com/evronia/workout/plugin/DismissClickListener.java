/*
 * A click listener that dismisses the owning RateUsHelper's dialog, and does nothing while that
 * dialog is null.
 */
package com.evronia.workout.plugin;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final RateUsHelper owner;

  DismissClickListener(RateUsHelper owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    if (owner.dialog != null) {
      owner.dialog.dismiss();
    }
  }

}
