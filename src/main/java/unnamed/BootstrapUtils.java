package unnamed;

import android.content.Context;

/**
 * Startup housekeeping run when the accessibility service connects.
 */
public final class BootstrapUtils {
    private BootstrapUtils() {
    }

    public static void bootstrap(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
