/*
 * Adds a reusable, non-cancelable loading dialog to BaseActivity and gives empty defaults for its
 * four setup hooks, so subclasses need only getLayoutId. showLoading builds the dialog on first
 * use and reshows it later, and hideLoading dismisses it.
 */
package com.evronia.workout.base;

import abs.workout.women.fitness.tabata.R;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.evronia.workout.plugin.BaseDialog;

public abstract class LoadingActivity extends BaseActivity {

  private BaseDialog loadingDialog;
  private AlertDialog alertDialog;

  /**
   * Prints and swallows any exception from dismiss so it never propagates into the lifecycle
   * callback that called it.
   */
  private static void dismissSafely(Dialog dialog) {
    try {
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same pattern for show: a failing show only prints a stack trace.
   */
  private static void showSafely(Dialog dialog) {
    try {
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void preInit() {

  }

  @Override public void initViews() {
  }

  @Override public void initData() {

  }

  @Override public void initToolbar() {

  }

  /**
   * loadingDialog is cancelled and a shown alertDialog dismissed here.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    hideLoading();
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  public void hideLoading() {
    // Dismisses only a showing dialog. The object is kept so the next showLoading reuses it.
    if (alertDialog != null && alertDialog.isShowing()) {
      dismissSafely(alertDialog);
    }
  }

  public void showLoading() {
    if (alertDialog == null) {
      // First call: builds the dialog once, with a cleared background and not cancelable;
      // DialogKeyListener consumes back and search.
      alertDialog = new AlertDialog.Builder(this).create();
      alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      alertDialog.setCancelable(false);
      alertDialog.setOnKeyListener(new DialogKeyListener(this));
      Window window = alertDialog.getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      getResources().getDisplayMetrics();
      window.setAttributes(lp);
      window.setGravity(Gravity.CENTER);
      showSafely(alertDialog);
      // Set after show, because an AlertDialog installs its own content when first shown and would
      // replace a layout set earlier.
      alertDialog.setContentView(R.layout.loading_alert);
      alertDialog.setCanceledOnTouchOutside(false);
    } else if (!alertDialog.isShowing()) {
      // Later calls only reshow a hidden dialog; a call while it is showing does nothing.
      showSafely(alertDialog);
    }
  }
}
