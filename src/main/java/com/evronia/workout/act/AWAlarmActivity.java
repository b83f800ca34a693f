package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.widget.TextView;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.plugin.SnoozeDialog;
import com.evronia.workout.util.AlarmPlayer;
import com.evronia.workout.util.AlarmScheduler;

/**
 * Opened by AlarmBroadcast when a workout alarm (EXTRA_ALARM) fires: shows its time, plays the
 * alarm sound and/or vibrates as the alarm says, and shows the snooze dialog. The dialog's buttons
 * are AlarmDialogListener; its going away stops the sound and closes this screen.
 */
public class AWAlarmActivity extends LoadingActivity {

    public static final String EXTRA_ALARM = "alarm";

    AlarmClock alarm;
    TextView timeView;

    @Override
    public int getLayoutId() {
        return R.layout.aw_alarm_layout;
    }

    @Override
    public void initViews() {
        // EXTRA_ALARM is required: without it alarm is null and the next lines throw.
        alarm = getIntent().getParcelableExtra(EXTRA_ALARM);
        timeView = findViewById(R.id.alarm_time_tv);
        // The alarm's stored hour and minute are shown, not the clock, so a late start still shows
        // the set time.
        timeView.setText(AlarmScheduler.formatTime(alarm.getHour(), alarm.getMinute()));
    }

    @Override
    public void initData() {
        // Loops until the dialog goes away.
        AlarmPlayer.getInstance(this).play(R.raw.alarm_ring, alarm.isRing(), alarm.isVibrate(), true);
        SnoozeDialog dialog = new SnoozeDialog(this);
        dialog.setListener(new AlarmDismissListener(this));
        dialog.setListener(new AlarmDialogListener(this));
        dialog.show();
    }
}
