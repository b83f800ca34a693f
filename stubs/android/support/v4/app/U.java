// Stand-in for the support library's NotificationCompat (obfuscated `U`): only its builder
// `U.c_2`, with the setters NotificationHelper calls, building a framework Notification. From
// Android 8 a notification needs a channel, so the builder uses one channel named after the app.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class U {
  public static class c_2 {
    private static final String CHANNEL_ID = "default";
    private final Notification.Builder builder;

    public c_2(Context context) {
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

    /** setAutoCancel. */
    public c_2 a(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    /** setOngoing. */
    public c_2 c(boolean ongoing) {
      builder.setOngoing(ongoing);
      return this;
    }

    /** setPriority. */
    public c_2 b(int priority) {
      builder.setPriority(priority);
      return this;
    }

    /** setSmallIcon. */
    public c_2 d(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    /** setContent. */
    public c_2 a(RemoteViews views) {
      builder.setContent(views);
      return this;
    }

    /** setContentIntent. */
    public c_2 a(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    /** build. */
    public Notification a() {
      return builder.build();
    }
  }
}
