/*
 * Schedules and cancels alarm broadcasts to AlarmBroadcast through AlarmManager, computing the
 * next wall-clock trigger from an alarm's hour, minute and optional weekday list. It also holds
 * small helpers for time formatting and for rejecting rapid repeated taps. setAlarm packs every
 * AlarmClock field into intent extras and keys the PendingIntent by the alarm id. cancelAlarm
 * rebuilds a matching PendingIntent from the same id and cancels it.
 */
package com.evronia.workout.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.rcv.AlarmBroadcast;

import java.util.Calendar;

public class AlarmScheduler {
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds. It is shared by
     * every caller of isFastClick.
     */
    private static long lastClickTime = 0;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setAlarm(Context context, AlarmClock alarmClock) {
        Intent intent = new Intent(context, AlarmBroadcast.class);
        intent.putExtra("alarm_id", alarmClock.getId());
        intent.putExtra("alarm_hour", alarmClock.getHour());
        intent.putExtra("alarm_minute", alarmClock.getMinute());
        intent.putExtra("alarm_repeat", alarmClock.getRepeat());
        intent.putExtra("alarm_weeks", alarmClock.getWeeks());
        intent.putExtra("alarm_ring", alarmClock.isRing());
        intent.putExtra("alarm_vibrate", alarmClock.isVibrate());
        intent.putExtra("alarm_onOff", alarmClock.isOnOff());
        // The alarm id is the request code, so each alarm owns one PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent when the same alarm
        // is set again.
        PendingIntent sender = PendingIntent.getBroadcast(context, alarmClock.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime = computeNextTrigger(alarmClock.getHour(), alarmClock.getMinute(), alarmClock.getWeeks());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP,triggerTime, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
        }
    }

    public static void cancelAlarm(Context context, int id) {
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // request code finds the one created by setAlarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, new Intent(context, AlarmBroadcast.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public static long computeNextTrigger(int hour, int minute, String weeks) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long triggerTime = calendar.getTimeInMillis();
        // With no weekday list, the alarm fires at the next occurrence of hour:minute. For
        // example, at 08:00 with 07:30 requested, today's 07:30 has passed, so one day is added.
        if (weeks == null) {
            if (triggerTime > now) {
                return triggerTime;
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                return calendar.getTimeInMillis();
            }
        } else {
            String[] weekDays = weeks.split(",");
            long earliest = 0;
            for (String weekDay : weekDays) {
                // Moves the date to that weekday within the calendar's current week. A time
                // already passed, or equal to now, is pushed one week ahead, and the earliest
                // candidate wins. Each entry must parse as an int, or NumberFormatException is
                // thrown.
                calendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(weekDay));
                long candidate = calendar.getTimeInMillis();
                if (candidate <= now) {
                    candidate += 7 * 24 * 60 * 60 * 1000;
                }
                if (earliest == 0) {
                    earliest = candidate;
                } else {
                    earliest = Math.min(candidate, earliest);
                }
            }

            return earliest;
        }

    }

    public static String formatTime(int hour, int minute) {
        return padTwoDigits(hour) + ":" + padTwoDigits(minute);
    }

    public static String padTwoDigits(int number) {
        String padded;
        // Only single-character numbers are padded: 7 becomes "07" and 12 stays "12", so
        // formatTime(9, 5) gives "09:05".
        if (String.valueOf(number).length() == 1) {
            padded = "0" + number;
        } else {
            padded = String.valueOf(number);
        }
        return padded;
    }

    public static boolean isFastClick() {
        long currentTime = SystemClock.elapsedRealtime();
        // Taps within 500 ms of the last accepted tap are rejected without updating lastClickTime.
        // For example, after a tap accepted at 1000, a tap at 1500 is rejected and one at 1600 is
        // accepted.
        if (currentTime - lastClickTime <= 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
