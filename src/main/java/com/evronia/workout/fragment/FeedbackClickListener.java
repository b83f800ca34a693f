/*
 * Passes each click that Butter Knife's debouncing base class lets through to the settings
 * fragment's onViewClicked, holding both the view binding and the fragment.
 */
package com.evronia.workout.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment target;
  
  FeedbackClickListener(SettingsFragment_ViewBinding viewBinding, SettingsFragment target)
  {
    this.binding = viewBinding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view)
  {
    this.target.onViewClicked(view);
  }
}
