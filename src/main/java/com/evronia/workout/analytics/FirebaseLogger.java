/*
 * Static wrapper over FirebaseAnalytics that logs events carrying a single "entry_point" string
 * parameter. init must run first, because both logging methods call the shared instance and throw
 * NullPointerException while it is null.
 */
package com.evronia.workout.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLogger {

    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEntry(String entry) {
        Bundle bundleEntry = new Bundle();
        bundleEntry.putString("entry_point", entry);
        // The entry string serves as both the event name and the parameter value.
        analytics.logEvent(entry, bundleEntry);
    }

    public static void logEntryWithPoint(String entry, String point) {
        Bundle bundleEntryWithPoint = new Bundle();
        bundleEntryWithPoint.putString("entry_point", point);
        analytics.logEvent(entry, bundleEntryWithPoint);
    }


}
