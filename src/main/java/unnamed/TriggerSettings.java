package unnamed;

import android.content.Context;

/**
 * The saved trigger mode: when the ring shows.
 */
public final class TriggerSettings {
    private TriggerSettings() {
    }

    /** The mode's name under "trigger_mode"; ALWAYS when unset or unknown. */
    public static TriggerMode getTriggerMode(Context context) {
        String name = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("trigger_mode", null);
        for (TriggerMode mode : TriggerMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return TriggerMode.ALWAYS;
    }
}
