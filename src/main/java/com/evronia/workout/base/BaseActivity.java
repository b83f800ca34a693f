/*
 * Base for screens that run a fixed startup sequence in onCreate: optional status bar styling, the
 * preInit hook, the subclass layout, toolbar setup when the layout has one, a small-screen check,
 * then initViews and initData. Subclasses supply the layout id and the hooks. They can override
 * useTransparentStatusBar to turn the styling on. The other lifecycle callbacks only keep a
 * stopped flag current.
 */
package com.evronia.workout.base;

import abs.workout.women.fitness.tabata.R;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evronia.workout.log.Logger;

/**
 * 为Activity封装的基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Set only when the layout has a view with id toolbar; it stays null otherwise.
   */
  protected Toolbar toolbar;

  private boolean isLargeScreen = true;

  /**
   * Raised by onStop and onSaveInstanceState, and cleared by onStart, onResume and onCreate.
   */
  private boolean isStopped = false;

  /**
   * On Lollipop and later the content is laid out behind a transparent status bar. On KitKat only
   * the translucent flag is set. Below KitKat nothing changes.
   */
  private void applyStatusBarStyle() {
    if (useTransparentStatusBar()) {
      int version = Build.VERSION.SDK_INT;

      if (version >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        // setStatusBarColor takes effect only with the translucent flag off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, hence this clear and the add below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // Draw beneath the status bar

                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
      } else if (version >= Build.VERSION_CODES.KITKAT) {
        // KitKat has no setStatusBarColor, so only the translucent flag is set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs before setContentView so the window flags are in place before the content is laid out.
    applyStatusBarStyle();

    preInit();
    setContentView(getLayoutId());
    // A failure in toolbar lookup, toolbar setup or the width check is logged and swallowed, so
    // initViews and initData still run.
    try {
      toolbar = findViewById(R.id.toolbar);
      if (toolbar != null) {
        initToolbar();
        // The toolbar is set up by initToolbar before it is handed to the superclass method setSupportActionBar.
        setSupportActionBar(toolbar);
      }
      // Width is in pixels. For example, 320 sets isLargeScreen to false, while 480 leaves it
      // true.
      if (getWindowManager().getDefaultDisplay().getWidth() <= 320) {
        isLargeScreen = false;
      }
      isStopped = false;
    } catch (Exception e) {
      Logger.log("log", "error : " + e);
    }
    initViews();
    initData();
  }

  public abstract int getLayoutId();

  public abstract void initViews();

  public abstract void initData();

  public abstract void preInit();

  public abstract void initToolbar();

  protected boolean useTransparentStatusBar() {
    return false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving state marks the activity stopped only on Honeycomb and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      isStopped = true;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    isStopped = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    isStopped = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    isStopped = false;
  }
}
