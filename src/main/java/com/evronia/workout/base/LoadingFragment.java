package com.evronia.workout.base;

import com.evronia.workout.plugin.BaseDialog;

/**
 * Fragment that reports onVisible and onHidden from both the resume and pause callbacks and the
 * user-visible hint.
 */
public abstract class LoadingFragment extends BaseFragment {

  private BaseDialog loadingDialog;
  private boolean userVisible = false;

  @Override public void O() {
    super.O();
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }

  @Override public void S() {
    super.S();
    onHidden();
  }

  @Override public void T() {
    super.T();
    // On resume, onVisible is sent only if the last visibility hint was true; the flag starts
    // false.
    if (userVisible) {
      onVisible();
    }
  }

  @Override public void i(boolean isUserVisible) {
    super.i(isUserVisible);
    userVisible = isUserVisible;
    if (isUserVisible) {
      // Both branches check L() first, so a hint that arrives before the fragment is added changes
      // only the flag.
      if (L()) {
        onVisible();
      }
    } else {
      if (L()) {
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
