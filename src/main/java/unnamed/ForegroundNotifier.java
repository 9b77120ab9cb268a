package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notices by id: start(id) clears a notice the service's start makes stale (7173, the
 * service-recovery notice).
 */
public final class ForegroundNotifier {
    public final Context context;

    public ForegroundNotifier(Context context) {
        this.context = context;
    }

    public final void start(int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}
