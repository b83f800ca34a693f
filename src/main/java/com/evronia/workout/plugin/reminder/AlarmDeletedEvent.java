package com.evronia.workout.plugin.reminder;

import com.evronia.workout.info.AlarmClock;

/**
 * Posted on the event bus when an alarm was deleted: its row position in the list and the alarm.
 */
public class AlarmDeletedEvent {
  /**
   * The row position the alarm had at the moment it was deleted.
   */
  public final int position;
  public final AlarmClock alarm;

  public AlarmDeletedEvent(int position, AlarmClock alarm) {
    this.position = position;
    this.alarm = alarm;
  }
}
