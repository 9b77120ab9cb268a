package unnamed;

import android.content.Context;

/**
 * Moves settings saved by older versions to their current keys.
 */
public final class SettingsMigrator {
    private SettingsMigrator() {
    }

    /** No settings of an older version are known, so there is nothing to move yet. */
    public static void migrate(Context context) {
    }
}
