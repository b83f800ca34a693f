/*
 * Lazily created singleton that forwards each tracking call to both the Umeng and Firebase
 * wrappers using the application context. initAll must run before any track method, because
 * FirebaseLogger has no analytics instance until its init is called.
 */
package com.evronia.workout.analytics;

import android.content.Context;

public class AnalyticsTracker {

    static private AnalyticsTracker instance = null;
    private Context appContext;

    private AnalyticsTracker() {
    }

    static public AnalyticsTracker getInstance(Context context) {
      if (instance == null)
        createInstance() ;
      // Rebinds on every call, and only the application context is stored, so the long-lived
      // singleton never keeps an Activity passed in by a caller.
      instance.bindContext(context);
      return instance ;
    }

    static private synchronized void createInstance()
    {
      // Checked again under the class lock so that concurrent first calls create only one
      // instance.
      if (instance == null)
        instance = new AnalyticsTracker() ;
    }

    private void bindContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public void initAll() {
        UmengAnalytics.init(appContext);
        FirebaseLogger.init(appContext);
    }

    public void track(String category) {
        UmengAnalytics.onEvent(appContext, category);
        FirebaseLogger.logEntry(category);
    }

    public void trackWithPoint(String category, String point) {
        UmengAnalytics.onEventValue(appContext, category, point);
        FirebaseLogger.logEntryWithPoint(category, point);
    }

    public void trackWithCategory(String category, String event, String label) {
        UmengAnalytics.onEventValue(appContext, category, label);
        FirebaseLogger.logEntryWithPoint(category, label);
    }
}
