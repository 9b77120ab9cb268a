package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Moves settings saved by older versions to their current keys.
 */
public final class SettingsMigrator {
    private SettingsMigrator() {
    }

    /** No older format is known yet: it stamps the settings version later migrations start from. */
    public static void migrate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ramblr", 0);
        if (prefs.getInt("settings_version", 0) < 1) {
            prefs.edit().putInt("settings_version", 1).apply();
        }
    }
}
