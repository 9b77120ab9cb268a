package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Ring appearance and the app's notifications: the background-transcription channel and
 * notification, and cancelling a posted notice by id.
 */
public final class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static OverlayStyle getOverlayStyle(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void createNotificationChannel(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static Notification buildNotification(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void cancel(int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}
