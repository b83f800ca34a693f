package com.evronia.workout.rcv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evronia.workout.act.AWAlarmActivity;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.util.AlarmScheduler;

/**
 * Gets a workout alarm set by util.AlarmScheduler.setAlarm, whose extras carry the alarm. When the
 * alarm is on, it opens AWAlarmActivity and sets the alarm's next time.
 */
public class AlarmBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every field is rebuilt from the extras. A missing extra gives 0, false or null, so an
        // alarm without alarm_onOff counts as off.
        AlarmClock alarm = new AlarmClock(intent.getIntExtra("alarm_id", 0),
                intent.getIntExtra("alarm_hour", 0),
                intent.getIntExtra("alarm_minute", 0),
                intent.getStringExtra("alarm_repeat"),
                intent.getStringExtra("alarm_weeks"),
                intent.getBooleanExtra("alarm_ring", false),
                intent.getBooleanExtra("alarm_vibrate", false),
                intent.getBooleanExtra("alarm_onOff", false));
        // An alarm that is switched off ends here: no screen opens and no next time is set.
        if (!alarm.isOnOff()) {
            return;
        }
        Intent alarmIntent = new Intent(context, AWAlarmActivity.class);
        alarmIntent.putExtra(AWAlarmActivity.EXTRA_ALARM, alarm);
        // A receiver has no activity task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK
        // to start from here.
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarmIntent);
        // weeks null repeats daily, so every alarm that fires has a next time.
        AlarmScheduler.setAlarm(context, alarm);
    }
}
