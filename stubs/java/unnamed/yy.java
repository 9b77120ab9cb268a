// Stand-in for WorkManager's ForegroundInfo under its R8 name.
package unnamed;

import android.app.Notification;

public final class yy {
    public final int notificationId;
    public final Notification notification;

    public yy(int notificationId, int foregroundServiceType, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
