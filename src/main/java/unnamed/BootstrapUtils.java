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

    /** Creates the channel of the service's "Dictation finished" notices. */
    public static void bootstrap(Context context) {
        context.getSystemService(NotificationManager.class).createNotificationChannel(
            new NotificationChannel("dictation", "Dictation", NotificationManager.IMPORTANCE_DEFAULT));
    }
}
