package unnamed;

import android.content.Context;

/**
 * The saved trigger mode: when the ring shows.
 */
public final class TriggerSettings {
    private TriggerSettings() {
    }

    public static TriggerMode getTriggerMode(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
