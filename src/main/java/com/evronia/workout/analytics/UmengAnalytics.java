/*
 * Static helpers that configure the Umeng SDK for a phone device type and send named events
 * through MobclickAgent, optionally with one extra string value.
 */
package com.evronia.workout.analytics;

import android.content.Context;

import com.evronia.workout.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalytics {

    public static void init(Context context) {
        Logger.info("log", "");
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Crash collection is switched on while the SDK's own logging is switched off.
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);

    }

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onEventValue(Context context, String event, String value) {
        // The value string is passed as the event's label.
        MobclickAgent.onEvent(context, event, value);
    }
}
