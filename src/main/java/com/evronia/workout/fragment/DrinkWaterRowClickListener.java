/*
 * Debounced settings-row click handler. Clicks arriving too soon after a handled one are dropped,
 * and the rest reach SettingsFragment.onViewClicked with the clicked view.
 */
package com.evronia.workout.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrinkWaterRowClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment target;

  DrinkWaterRowClickListener(SettingsFragment_ViewBinding viewBinding, SettingsFragment target) {
    binding = viewBinding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
