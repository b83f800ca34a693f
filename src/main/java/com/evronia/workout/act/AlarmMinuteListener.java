/*
 * Copies each new value of the minute picker straight into the alarm being edited, so a scroll
 * changes the alarm with no separate save step here.
 */
package com.evronia.workout.act;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

class AlarmMinuteListener implements NumberPickerView.OnValueChangeListener {
    final AWAlarmEditActivity activity;

    AlarmMinuteListener(AWAlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
        activity.alarm.setMinute(newValue);
    }
}
