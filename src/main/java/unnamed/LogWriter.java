package unnamed;

import android.util.Log;

/**
 * Log sink of the insertion helpers (kind 16 is the only kind made): writes to the service's log.
 */
public final class LogWriter {
    public final byte kind;

    public LogWriter(byte kind) {
        this.kind = kind;
    }

    public final void log(String message) {
        Log.i("PhoneWhisper", message);
    }
}
