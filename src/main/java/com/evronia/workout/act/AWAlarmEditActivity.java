/*
 * Keeps one AlarmClock in alarm from preInit until save. preInit takes it from the intent or makes
 * a fresh one. initViews copies its fields into two pickers, seven day boxes and two switches.
 * saveAlarm reads the boxes and switches back, stores the alarm in AlarmDatabase, schedules it
 * with AlarmScheduler and posts ReminderEvent. Hour and minute reach alarm only through
 * AlarmHourListener and AlarmMinuteListener, and initViews reads alarm, so preInit must have set
 * it first.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.plugin.reminder.ReminderEvent;
import com.evronia.workout.util.AlarmScheduler;
import com.evronia.workout.util.EventBusHolder;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Adds a workout alarm, or edits the one given as EXTRA_ALARM. The pickers write the hour and
 * minute into alarm as they turn; save stores it, sets it and tells the list.
 */
public class AWAlarmEditActivity extends LoadingActivity implements View.OnClickListener {

    public static final String EXTRA_ALARM = "alarm";

    /**
     * The check boxes in layout order, Sunday first, so box i stands for Calendar day i + 1.
     */
    private static final int[] WEEK_IDS = {R.id.week_sun, R.id.week_mon, R.id.week_tue,
            R.id.week_wed, R.id.week_thu, R.id.week_fri, R.id.week_sat};

    /**
     * Edited in place and saved whole, so fields this screen does not show keep the values the
     * intent brought.
     */
    AlarmClock alarm;
    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    /**
     * Filled in initViews in WEEK_IDS order; index i is read and written as Calendar day i + 1.
     */
    CheckBox[] weekBoxes = new CheckBox[7];
    SwitchCompat ringToggleBtn;
    SwitchCompat vibrateToggleBtn;

    @Override
    public int getLayoutId() {
        return R.layout.aw_alarm_edit_layout;
    }

    /**
     * A new alarm starts at the current time, ringing, every day.
     */
    @Override
    public void preInit() {
        alarm = getIntent().getParcelableExtra(EXTRA_ALARM);
        // A missing extra means a new alarm rather than an edit.
        if (alarm == null) {
            Calendar calendar = Calendar.getInstance();
            alarm = new AlarmClock();
            alarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            alarm.setMinute(calendar.get(Calendar.MINUTE));
            alarm.setRing(true);
        }
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle(R.string.reminder_edit_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public void initViews() {
        hourPicker = findViewById(R.id.hour_picker);
        // The 0 to 23 range matches Calendar.HOUR_OF_DAY, so the stored hour is used as the picker
        // value directly.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(alarm.getHour());
        hourPicker.setOnValueChangedListener(new AlarmHourListener(this));
        minutePicker = findViewById(R.id.minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(alarm.getMinute());
        minutePicker.setOnValueChangedListener(new AlarmMinuteListener(this));
        // getShortWeekdays is indexed by the Calendar day constants, 1 for SUNDAY to 7 for
        // SATURDAY, with index 0 unused; hence dayNames[i + 1].
        String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            weekBoxes[i] = findViewById(WEEK_IDS[i]);
            weekBoxes[i].setText(dayNames[i + 1]);
        }
        // Null weeks means daily and leaves every box unticked; saving with none ticked keeps it
        // daily.
        if (alarm.getWeeks() != null) {
            // Each number n ticks box n - 1. For example, weeks "2,4,6" ticks Monday, Wednesday
            // and Friday.
            for (String weekDay : alarm.getWeeks().split(",")) {
                weekBoxes[Integer.parseInt(weekDay) - 1].setChecked(true);
            }
        }
        ringToggleBtn = findViewById(R.id.ring_toggle_btn);
        ringToggleBtn.setChecked(alarm.isRing());
        vibrateToggleBtn = findViewById(R.id.vibrate_toggle_btn);
        vibrateToggleBtn.setChecked(alarm.isVibrate());
        findViewById(R.id.alarm_save_btn).setOnClickListener(this);
    }

    /**
     * weeks holds the checked Calendar days, comma-separated, as AlarmScheduler reads them; with
     * none or all seven checked it is null (daily) and the repeat text says every day.
     */
    private void saveAlarm() {
        String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder weeks = new StringBuilder();
        StringBuilder repeat = new StringBuilder();
        int count = 0;
        // With Monday and Friday ticked, weeks becomes "2,6" and repeat becomes the two short
        // names joined by ", ".
        for (int i = 0; i < 7; i++) {
            if (weekBoxes[i].isChecked()) {
                if (count > 0) {
                    weeks.append(",");
                    repeat.append(", ");
                }
                weeks.append(i + 1);
                repeat.append(dayNames[i + 1]);
                count++;
            }
        }
        // Seven ticked days mean the same as none, so both are stored as null weeks.
        if (count == 0 || count == 7) {
            alarm.setWeeks(null);
            alarm.setRepeat(getString(R.string.reminder_every_day));
        } else {
            alarm.setWeeks(weeks.toString());
            alarm.setRepeat(repeat.toString());
        }
        alarm.setRing(ringToggleBtn.isChecked());
        alarm.setVibrate(vibrateToggleBtn.isChecked());
        // Saving always switches the alarm on, even one that was off before.
        alarm.setOnOff(true);
        // The alarm is stored before ReminderEvent is posted, because AWMoreSettingActivity
        // rereads the database when that event arrives.
        AlarmDatabase.getInstance().saveAlarm(alarm);
        AlarmScheduler.setAlarm(this, alarm);
        EventBusHolder.getInstance().post(new ReminderEvent());
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alarm_save_btn) {
            saveAlarm();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
