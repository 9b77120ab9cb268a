// Stand-in for androidx.core's ServiceCompat.stopForeground.
package unnamed;

import android.app.Service;

public final class ForegroundStopper {
    private ForegroundStopper() {
    }

    /**
     * Unlike androidx.core, this stub has no fallback to stopForeground(boolean) below API 24.
     */
    public static void stopForeground(Service service, int flags) {
        service.stopForeground(flags);
    }
}
