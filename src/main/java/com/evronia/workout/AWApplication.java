/*
 * Application subclass that, on creation, reads or resolves whether the install is organic, starts
 * AppsFlyer when a dev key is set, initialises the analytics trackers and logs the Facebook SDK
 * version. It then registers an activity lifecycle listener and publishes itself as the static
 * instance. The static referrer client is shared with InstallReferrerCallback, which reads it when
 * the connection completes.
 */
package com.evronia.workout;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.log.Logger;
import com.evronia.workout.util.PreferenceUtils;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;

import org.litepal.LitePalApplication;

public class AWApplication extends LitePalApplication {

    /**
     * Exposed through getActivityCount(); nothing in this class changes it.
     */
    int activityCount = 0;
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this);
    private static AWApplication instance;

    private void initServices() {
        checkOrganicStatus();
        initAppsFlyer();
        initTracker();
        logFacebookVersion();
    }

    private void logFacebookVersion() {
        Logger.debug("log", "Facebook Version : " + FacebookSdk.getSdkVersion());
    }

    private void initAppsFlyer() {
        String devKey = "YOUR_APPSFLYER_DEV_KEY";
        // With an empty key, AppsFlyer is neither initialised nor started.
        if (TextUtils.isEmpty(devKey))
            return;
        AppsFlyerListener conversionListener = new AppsFlyerListener(this);
        AppsFlyerLib.getInstance().init(devKey, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /* Init all trackers */
    private void initTracker() {
        AnalyticsTracker.getInstance(this).initAll();
    }

    /**
     * Static so InstallReferrerCallback can read the referrer and end the connection; it is
     * assigned only when no is_organic flag is stored yet.
     */
    static InstallReferrerClient referrerClient;
    private static void checkOrganicStatus() {
        // A stored is_organic flag means the status was already resolved, so it is only logged;
        // otherwise the install referrer is queried and the callback stores the result, which
        // stops the query on later launches.
        if (PreferenceUtils.contains(LitePalApplication.getContext(), "is_organic")) {
            String afStatus = PreferenceUtils.getBoolean(LitePalApplication.getContext(), "is_organic", false) ? "organic" : "non-organic";
            Logger.info("ZXH", "afStatus = " + afStatus);
        } else {
            final long startTime = System.currentTimeMillis();
            referrerClient = InstallReferrerClient.newBuilder(LitePalApplication.getContext()).build();
            referrerClient.startConnection(new InstallReferrerCallback(startTime));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load by
        // the time services initialise.
        MultiDex.install(base);
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Assigned after initServices, so getInstance() returns null while services are being set
        // up.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static AWApplication getInstance() {
        return instance;
    }
}
