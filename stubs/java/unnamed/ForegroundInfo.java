// Stand-in for WorkManager's ForegroundInfo.
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;

    public ForegroundInfo(int notificationId, int foregroundServiceType, Notification notification) {
        // Drops foregroundServiceType, which WorkManager's ForegroundInfo keeps.
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
