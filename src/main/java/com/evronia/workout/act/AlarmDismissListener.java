/*
 * Runs whenever the alarm dialog goes away, whether by a button or by cancelling. It stops the
 * alarm sound player and closes the alarm activity.
 */
package com.evronia.workout.act;

import android.content.DialogInterface;

import com.evronia.workout.util.AlarmPlayer;

class AlarmDismissListener implements DialogInterface.OnDismissListener {
    final AWAlarmActivity activity;

    AlarmDismissListener(AWAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AlarmPlayer.getInstance(activity).stop();
        activity.finish();
    }
}
