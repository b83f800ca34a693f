// Stand-in for Umeng's MobclickAgent (an analytics service): it only logs the events it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i("MobclickAgent", "scenario " + type);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i("MobclickAgent", "catchUncaughtExceptions " + enabled);
    }

    /**
     * Only logs here, while Umeng's agent records the event.
     */
    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", "event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i("MobclickAgent", "event " + event + " " + label);
    }
}
