/*
 * Turns system broadcasts into actions on StepService. Screen-off and unlock events set the shared
 * static timerInterval. Closing system dialogs and shutdown save the step data. Date changes, time
 * changes and clock ticks save and then re-initialise today's data, so a new day starts from its
 * own record. Which of these actions ever arrive depends on the intent filter this receiver is
 * registered with.
 */
package com.evronia.workout.adscene.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StepScreenReceiver extends BroadcastReceiver {
    final StepService service;

    StepScreenReceiver(StepService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_SCREEN_ON.equals(action)) {
            Log.d(this.service.TAG, "screen on");
        } else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.d(this.service.TAG, "screen off");
            // The interval is 60000 ms while the screen is off and 30000 ms after unlock.
            // Screen-on alone leaves the current value in place.
            StepService.timerInterval = 60000;
        } else if(Intent.ACTION_USER_PRESENT.equals(action)) {
            Log.d(this.service.TAG, "screen unlock");
            StepService.timerInterval = 30000;
        } else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            Log.i(this.service.TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
            this.service.saveStepData();
        } else if(Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            Log.i(this.service.TAG, " receive ACTION_SHUTDOWN");
            this.service.saveStepData();
        } else if(Intent.ACTION_DATE_CHANGED.equals(action)) {
            // Saving first stores the count under the old day before initTodayData loads today's
            // state.
            this.service.saveStepData();
            this.service.initTodayData();
        } else if(Intent.ACTION_TIME_CHANGED.equals(action)) {
            this.service.saveStepData();
            this.service.initTodayData();
        } else if(Intent.ACTION_TIME_TICK.equals(action)) {
            this.service.saveStepData();
            this.service.initTodayData();
        }
    }
}
