/*
 * ButterKnife's base class lets one click through and then ignores clicks on every debounced view
 * until a posted reset runs on the main thread, so a double tap reaches doClick once.
 */
package com.evronia.workout.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on its view to NotificationFragment.onViewClicked.
 */
class MoreNotificationRowClickListener extends DebouncingOnClickListener {
  final NotificationFragment_ViewBinding binding;
  final NotificationFragment target;

  MoreNotificationRowClickListener(NotificationFragment_ViewBinding binding, NotificationFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
