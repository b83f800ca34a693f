package com.evronia.workout.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the settings fragment's onViewClicked handler, so rapid repeat
 * taps trigger it only once.
 */
class FeedbackClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;
  
  FeedbackClickListener(SettingsFragment_ViewBinding paramSettingsFragment_ViewBinding, SettingsFragment paramSettingsFragment)
  {
    this.binding = paramSettingsFragment_ViewBinding;
    this.fragment = paramSettingsFragment;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.fragment.onViewClicked(paramView);
  }
}
