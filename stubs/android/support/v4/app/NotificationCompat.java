// Stand-in for the support library's NotificationCompat: only its Builder, with the setters
// NotificationHelper and AlarmReceiver call, building a framework Notification. From Android 8 a
// notification needs a channel, so the builder uses one channel named after the app.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {
  public static class Builder {
    private static final String CHANNEL_ID = "default";
    private final Notification.Builder builder;

    public Builder(Context context) {
      if (Build.VERSION.SDK_INT >= 26) {
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
            context.getApplicationInfo().loadLabel(context.getPackageManager()),
            NotificationManager.IMPORTANCE_DEFAULT));
        builder = new Notification.Builder(context, CHANNEL_ID);
      } else {
        builder = new Notification.Builder(context);
      }
    }

    public Builder setAutoCancel(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    public Builder setOngoing(boolean ongoing) {
      builder.setOngoing(ongoing);
      return this;
    }

    public Builder setPriority(int priority) {
      builder.setPriority(priority);
      return this;
    }

    public Builder setSmallIcon(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    public Builder setContent(RemoteViews views) {
      builder.setContent(views);
      return this;
    }

    public Builder setContentIntent(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    public Notification build() {
      return builder.build();
    }
  }
}
