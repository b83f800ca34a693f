package com.evronia.workout.base;

import com.evronia.workout.plugin.BaseDialog;

/**
 * Fragment that reports onVisible and onHidden from both the resume and pause callbacks and the
 * user-visible hint.
 */
public abstract class LoadingFragment extends BaseFragment {

  private BaseDialog loadingDialog;
  private boolean userVisible = false;

  @Override public void onDestroy() {
    super.onDestroy();
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }

  @Override public void onPause() {
    super.onPause();
    onHidden();
  }

  @Override public void onResume() {
    super.onResume();
    // On resume, onVisible is sent only if the last visibility hint was true; the flag starts
    // false.
    if (userVisible) {
      onVisible();
    }
  }

  @Override public void setUserVisibleHint(boolean isUserVisible) {
    super.setUserVisibleHint(isUserVisible);
    userVisible = isUserVisible;
    if (isUserVisible) {
      // Both branches check isAdded() first, so a hint that arrives before the fragment is added changes
      // only the flag.
      if (isAdded()) {
        onVisible();
      }
    } else {
      if (isAdded()) {
        onHidden();
      }
    }
  }

  // Called when the fragment stops being shown to the user.
  public void onHidden() {

  }

  // Called when the fragment is shown to the user again.
  public void onVisible() {
  }

  @Override public void initViews() {

  }

  @Override public void initData() {

  }
}
