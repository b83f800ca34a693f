/*
 * Debounced settings-row click handler that ignores clicks too close to a handled one and hands
 * the rest, with the clicked view, to SettingsFragment.onViewClicked.
 */
package com.evronia.workout.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemindersRowClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment target;

  RemindersRowClickListener(SettingsFragment_ViewBinding binding, SettingsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
