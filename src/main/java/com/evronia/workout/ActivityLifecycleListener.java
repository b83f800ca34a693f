/*
 * Tracks how many activities are between onStart and onStop by changing
 * AWApplication.activityCount. Each start adds one and each stop takes one away, so the count
 * falls back to zero once every started activity has stopped.
 */
package com.evronia.workout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the application's count of started activities.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
  final AWApplication application;

  ActivityLifecycleListener(AWApplication application) {
    this.application = application;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    application.activityCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Pairs with the increment in onActivityStarted, so each start is undone once by its matching
    // stop.
    application.activityCount--;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
