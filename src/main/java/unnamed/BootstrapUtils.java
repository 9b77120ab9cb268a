package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Startup housekeeping run when the accessibility service connects.
 */
public final class BootstrapUtils {
    private BootstrapUtils() {
    }

    /** Creates the channels of the service's "Dictation finished" and service-recovery notices. */
    public static void bootstrap(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("dictation", "Dictation", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("service_recovery", "Service turned off", NotificationManager.IMPORTANCE_DEFAULT));
    }
}
