package com.evronia.workout.ring;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets and cancels the daily reminders of AlarmType; AlarmReceiver gets them when they fire.
 */
public class ReminderScheduler {

  public static final String EXTRA_ALARM_TYPE = "alarm_type";

  /**
   * The same request code and receiver class find the same PendingIntent, so scheduling again
   * replaces the earlier alarm.
   */
  private static PendingIntent pendingIntent(Context context, AlarmType type) {
    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.putExtra(EXTRA_ALARM_TYPE, type.name());
    // FLAG_UPDATE_CURRENT refreshes the extra of an existing PendingIntent. The type name goes in
    // so AlarmReceiver can call valueOf on it.
    return PendingIntent.getBroadcast(context, type.getRequestCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public static void schedule(Context context, AlarmType type) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // The first trigger is always later than now, and from then on the alarm repeats every 24
    // hours.
    am.setRepeating(AlarmManager.RTC_WAKEUP, type.nextTriggerTime(System.currentTimeMillis()),
        AlarmManager.INTERVAL_DAY, pendingIntent(context, type));
  }

  public static void cancel(Context context, AlarmType type) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // An equal PendingIntent matches the scheduled alarm and removes it. A type that was never
    // scheduled has nothing to cancel.
    am.cancel(pendingIntent(context, type));
  }
}
