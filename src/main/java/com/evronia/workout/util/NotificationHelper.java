/*
 * Builds two custom-layout notifications with RemoteViews. The pause notification names the
 * current action and reopens ActionPlayActivity; the ongoing resident notification shows total
 * kcal and exercise time and opens AWHomeActivity. Each is posted under its own fixed id, so
 * posting again replaces the earlier one, and cancelResidentNotification removes the resident one
 * by id. Any exception during building or posting is caught and printed, so the caller gets no
 * notification rather than a failure.
 */
package com.evronia.workout.util;

import abs.workout.women.fitness.tabata.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evronia.workout.act.AWHomeActivity;
import com.evronia.workout.act.ActionPlayActivity;
import com.evronia.workout.act.SettingsActivity;
import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.config.AppConfig;

public class NotificationHelper {

    /**
     * Notification ids. Posting under the same id replaces the notification already shown, so
     * these two must stay distinct.
     */
    public static int pauseNotificationId = 2;
    public static int residentNotificationId = 3;

    public static void showPauseNotification(Context context, String action) {
        try {
            //构建一个RemoteViews对象
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.pause_notification);

            remoteViews.setTextViewText(R.id.pause_action_name, action);

            // NotificationCompat.Builder builds the notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Ongoing stops the user from swiping the notification away, while auto-cancel still
            // removes it when it is tapped.
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            builder.setPriority(8);
            builder.setSmallIcon(R.mipmap.ic_push);
            builder.setContent(remoteViews);

            Intent resultIntent = new Intent(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resultIntent.setComponent(new ComponentName(context, ActionPlayActivity.class));
            // NEW_TASK is required to start an activity from a notification, outside any activity.
            // ACTION_MAIN with CATEGORY_LAUNCHER and RESET_TASK_IF_NEEDED matches the intent a
            // launcher tap sends.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(resultPendingIntent);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The show event is tracked before notify, so it is recorded even if posting then
            // fails.
            AnalyticsTracker.getInstance(context).track("exit_notification_show");
            notificationManager.notify(pauseNotificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showResidentNotification(Context context) {
        // Skipped when the sp_notification_switch preference is false. A missing preference counts
        // as on.
        if (!PreferenceUtils.getBoolean(context, "sp_notification_switch", true)) {
            return;
        }
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.resident_notification);

            // Shows AppConfig.totalKcal as the kcal text and AppConfig.totalExerciseSeconds formatted as
            // the time text.
            remoteViews.setTextViewText(R.id.tv_notification_kcal, AppConfig.totalKcal + " KCAL");
            // The totals are read at call time, so the notification keeps this snapshot until
            // showResidentNotification runs again.
            remoteViews.setTextViewText(R.id.tv_notification_time, PreferenceUtils.formatDuration(AppConfig.totalExerciseSeconds));
            PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, SettingsActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Tapping the notification_cancel view opens SettingsActivity instead of the home
            // screen.
            remoteViews.setOnClickPendingIntent(R.id.notification_cancel, settingPendingIntent);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setPriority(1);
            builder.setSmallIcon(R.mipmap.ic_push);
            builder.setContent(remoteViews);

            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, AWHomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(resultPendingIntent);

            Notification notification = builder.build();
            // Sets the ongoing flag directly on the built Notification, in addition to setting it
            // through setOngoing.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(residentNotificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelResidentNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Does not check the preference switch. Cancelling an id that is not showing has no
        // effect.
        notificationManager.cancel(residentNotificationId);
    }
}
