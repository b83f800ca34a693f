/*
 * Watches for the system broadcast that closes system dialogs while a workout is playing. When the
 * reason extra says the Home key was pressed, it posts a pause notification carrying the player's
 * current progress, unless the player is already paused.
 */
package com.evronia.workout.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evronia.workout.util.NotificationHelper;

class HomeKeyReceiver extends BroadcastReceiver {
    /**
     * The extra's name and its two recognised values are set in the constructor. The comparisons
     * use TextUtils.equals, so a missing extra matches neither value and nothing happens.
     */
    String reasonKey;
    String recentAppsValue;
    String homeKeyValue;
    final ActionPlayActivity activity;

    HomeKeyReceiver(ActionPlayActivity activity) {
        this.activity = activity;
        this.reasonKey = "reason";
        this.homeKeyValue = "homekey";
        this.recentAppsValue = "recentapps";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the action itself, so a null action would throw here.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // Close reason: homekey = pressed HOME, recentapps = opened recent apps
            String reason = intent.getStringExtra(reasonKey);
            if (TextUtils.equals(reason, homeKeyValue)) {
                if (!activity.paused) {
                    NotificationHelper.showPauseNotification(activity, activity.progress.getCurrent());
                }
            } else if (TextUtils.equals(reason, recentAppsValue)) {
            }
        }
    }
}
