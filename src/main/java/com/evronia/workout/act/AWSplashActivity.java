package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.os.Handler;

import app.ads.mopub.MoPubSdkHelper;

import com.evronia.workout.base.LoadingActivity;

/**
 * Launcher screen: starts the ad SDK, then SplashNavigator picks the next screen after a short
 * delay.
 */
public class AWSplashActivity extends LoadingActivity {

  private static final long SPLASH_DELAY_MS = 1500;

  boolean isFirstLaunch = true;
  boolean fromDrinkAlarm = false;
  private Handler handler = new Handler();
  private SplashNavigator navigator;

  @Override
  public int getLayoutId() {
    return R.layout.aw_splash_activity;
  }

  @Override
  public void preInit() {
    // DrinkAlarmActivity comes back through the splash with this tag.
    Intent intent = getIntent();
    // A missing intent or extra counts as a normal launch.
    String comeFrom = intent != null ? intent.getStringExtra("come_from") : null;
    // Calling equals on the literal keeps a null extra false.
    fromDrinkAlarm = "alarm_drink".equals(comeFrom);
  }

  @Override
  public void initData() {
    MoPubSdkHelper.initSdkWithListener(this, "YOUR_SPLASH_AD_UNIT_ID", new SplashAdInitListener(this));
    navigator = new SplashNavigator(this);
    // The delay starts right after the SDK init call, not from its listener.
    handler.postDelayed(navigator, SPLASH_DELAY_MS);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A splash left with Back before the delay opens nothing.
    handler.removeCallbacks(navigator);
  }
}
