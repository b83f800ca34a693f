/*
 * Reacts to an alarm row's switch by recolouring the row. When the state actually changes, it
 * saves the state to the alarm object and AlarmDatabase and posts a ReminderEvent. Turning an
 * alarm off also cancels its schedule under the id and its negation, removes the notification with
 * that id and stops AlarmPlayer.
 */
package com.evronia.workout.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;

import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.plugin.reminder.ReminderEvent;
import com.evronia.workout.util.AlarmPlayer;
import com.evronia.workout.util.AlarmScheduler;
import com.evronia.workout.util.EventBusHolder;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {

  final AlarmClock alarm;
  final AlarmAdapter.AlarmViewHolder holder;
  final AlarmAdapter adapter;

  AlarmSwitchListener(AlarmAdapter adapter, AlarmAdapter.AlarmViewHolder holder, AlarmClock alarm) {
    this.adapter = adapter;
    this.holder = holder;
    this.alarm = alarm;
  }

  /**
   * Updates the in-memory alarm first, so later callbacks see the new state and skip a repeat
   * write; then persists by id.
   */
  private void saveAndNotify(final boolean isOnOff) {
    alarm.setOnOff(isOnOff);
    AlarmDatabase.getInstance().updateOnOff(isOnOff, alarm.getId());
    EventBusHolder.getInstance().post(new ReminderEvent());
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // The colours always follow the switch, but storage is written only when the value differs
    // from alarm.isOnOff(), which follows each write.
    if (isChecked) {
      adapter.applySwitchColors(holder, isChecked);
      if (!alarm.isOnOff()) {
        saveAndNotify(true);
      }
    } else {
      adapter.applySwitchColors(holder, isChecked);
      if (!alarm.isOnOff()) {
        // Already off, so no state changes; this avoids repeat cancel, notification and player
        // calls when an off alarm is bound.
        return;
      }
      saveAndNotify(false);
      AlarmScheduler.cancelAlarm(adapter.context, alarm.getId());
      // Both the id and its negation are cancelled, so alarm 7 clears entries 7 and -7.
      AlarmScheduler.cancelAlarm(adapter.context, -alarm.getId());
      NotificationManager notificationManager = (NotificationManager) adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(alarm.getId());
      AlarmPlayer.getInstance(adapter.context).stop();
    }
  }
}
