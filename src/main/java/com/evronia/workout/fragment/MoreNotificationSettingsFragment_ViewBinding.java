/*
 * ButterKnife binding that sets the fragment's two switch fields from the inflated view and nulls
 * them on unbind.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MoreNotificationSettingsFragment_ViewBinding implements Unbinder {
  private MoreNotificationSettingsFragment target;

  public MoreNotificationSettingsFragment_ViewBinding(MoreNotificationSettingsFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SwitchCompat, and names the quoted field in
    // the error.
    target.articleToggleBtn = Utils.findRequiredViewAsType(source, R.id.article_toggle_btn,
        "field 'articleToggleBtn'", SwitchCompat.class);
    target.mealPlanToggleBtn = Utils.findRequiredViewAsType(source, R.id.meal_plan_toggle_btn,
        "field 'mealPlanToggleBtn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MoreNotificationSettingsFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleToggleBtn = null;
    target.mealPlanToggleBtn = null;
  }
}
