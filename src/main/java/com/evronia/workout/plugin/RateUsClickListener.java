/*
 * Handles a click for a RateUsHelper. It dismisses the helper's dialog if one exists and clears
 * sp_first_show_rate_us. It then calls openStoreListing when fiveStars is set and
 * sendFeedbackEmail otherwise.
 */
package com.evronia.workout.plugin;

import android.content.Context;
import android.view.View;

import com.evronia.workout.util.PreferenceUtils;

class RateUsClickListener implements View.OnClickListener {

  final RateUsHelper owner;
  final Context context;

  RateUsClickListener(RateUsHelper owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override public void onClick(View v) {
    if (owner.dialog != null) {
      owner.dialog.dismiss();
    }
    PreferenceUtils.putBoolean(context, "sp_first_show_rate_us", false);
    if (owner.fiveStars) {
      owner.openStoreListing(v);
    } else {
      owner.sendFeedbackEmail(v);
    }
  }

}
