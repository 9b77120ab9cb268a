package unnamed;

import android.content.Context;

/**
 * Moves settings saved by older versions to their current keys.
 */
public final class SettingsMigrator {
    private SettingsMigrator() {
    }

    public static void migrate(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
