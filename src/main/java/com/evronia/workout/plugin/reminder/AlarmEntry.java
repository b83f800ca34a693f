package com.evronia.workout.plugin.reminder;

import com.evronia.workout.info.AlarmClock;

/**
 * Posted on the event bus when an alarm was deleted: its row position in the list and the alarm.
 */
public class AlarmEntry {
  public final int position;
  public final AlarmClock alarm;

  public AlarmEntry(int position, AlarmClock alarm) {
    this.position = position;
    this.alarm = alarm;
  }
}
