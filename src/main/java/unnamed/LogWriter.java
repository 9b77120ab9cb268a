package unnamed;

import android.util.Log;

/**
 * Log sinks. Kind 16 writes to the service's log.
 */
public final class LogWriter {
    public final byte kind;

    public LogWriter(byte kind) {
        this.kind = kind;
    }

    public final void log(String message) {
        switch (kind) {
            case 16:
                Log.i("PhoneWhisper", message);
                return;
            default:
                throw new UnsupportedOperationException("unwritten");
        }
    }
}
