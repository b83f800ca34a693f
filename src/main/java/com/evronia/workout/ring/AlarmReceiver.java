/*
 * Chooses what to do from the AlarmType name carried in the broadcast. The drink type only
 * launches an activity and returns. Every other type fills a custom notification layout with its
 * text and attaches a pending intent that opens AWHomeActivity at the type's page.
 */
package com.evronia.workout.ring;

import abs.workout.women.fitness.tabata.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evronia.workout.act.AWHomeActivity;
import com.evronia.workout.adscene.drinkwater.DrinkAlarmActivity;

/**
 * Gets the daily reminders set by ReminderScheduler. The drink reminder opens DrinkAlarmActivity;
 * the others post a notification that opens their page of the home screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // valueOf needs the exact enum name that ReminderScheduler puts in the extra; a missing or
    // unknown name throws here, before anything is shown.
    AlarmType type = AlarmType.valueOf(intent.getStringExtra(ReminderScheduler.EXTRA_ALARM_TYPE));
    if (type == AlarmType.DRINK) {
      Intent drinkIntent = new Intent(context, DrinkAlarmActivity.class);
      // A receiver has no activity task of its own, so NEW_TASK is required to start an activity
      // from it.
      drinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(drinkIntent);
      return;
    }
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.reminder_notification);
    remoteViews.setTextViewText(R.id.reminder_notification_text, context.getString(type.getTextId()));

    Intent homeIntent = new Intent(context, AWHomeActivity.class);
    homeIntent.putExtra(AWHomeActivity.EXTRA_PAGE, type.getPage());
    // CLEAR_TOP reuses a running home activity and finishes the activities above it, instead of
    // stacking another copy.
    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // One request code per type, so the article and meal-plan notifications keep their own page.
    PendingIntent contentIntent = PendingIntent.getActivity(context, type.getRequestCode(),
        homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.mipmap.ic_push);
    builder.setContent(remoteViews);
    builder.setContentIntent(contentIntent);
    Notification notification = builder.build();
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // With the same id for each type, a later reminder of one type replaces its earlier
    // notification, while different types show side by side.
    notificationManager.notify(type.getRequestCode(), notification);
  }
}
