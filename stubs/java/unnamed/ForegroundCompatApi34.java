// Stand-in for androidx.core's ServiceCompat.Api34Impl.startForeground.
package unnamed;

import android.app.Notification;
import android.app.Service;

public final class ForegroundCompatApi34 {
    private ForegroundCompatApi34() {
    }

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
