// Stand-in for androidx.core's ServiceCompat.Api29Impl.startForeground.
package unnamed;

import android.app.Notification;
import android.app.Service;

public final class LegacyForegroundCompat {
    private LegacyForegroundCompat() {
    }

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
