/*
 * Handles the two buttons of the reminder dialog shown over the alarm screen. Cancel only closes
 * the dialog. OK closes it, logs a reminder_click event and opens the home screen.
 */
package com.evronia.workout.act;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.plugin.listener.SnoozeListener;

class AlarmDialogListener implements SnoozeListener {
    final AWAlarmActivity activity;

    AlarmDialogListener(AWAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOk(AlertDialog dialog) {
        dialog.dismiss();
        AnalyticsTracker.getInstance(activity).track("reminder_click");
        activity.startActivity(new Intent(activity, AWHomeActivity.class));
    }
}
