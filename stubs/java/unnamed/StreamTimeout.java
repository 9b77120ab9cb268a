// Stand-in for OkHttp's Http2Stream.StreamTimeout (an okio AsyncTimeout): only the members Ramblr calls.
package unnamed;

import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

public final class StreamTimeout extends Timeout {
    private static final Timer WATCHDOG = new Timer("Okio Watchdog", true);

    public final StreamState stream;
    /** How long a read may wait; 0 waits forever. */
    public long timeoutMillis;
    private TimerTask pending;
    private boolean timedOut;

    public StreamTimeout(StreamState stream) {
        this.stream = stream;
    }

    /** Starts the clock; when it runs out the stream is cancelled, which wakes a waiting reader. */
    public void enter() {
        if (timeoutMillis == 0) {
            return;
        }
        synchronized (lock) {
            timedOut = false;
            pending = new TimerTask() {
                @Override
                public void run() {
                    synchronized (lock) {
                        timedOut = true;
                    }
                    stream.close("CANCEL");
                }
            };
            WATCHDOG.schedule(pending, timeoutMillis);
        }
    }

    /** Stops the clock; throws when it ran out while entered. */
    public void exit() throws SocketTimeoutException {
        synchronized (lock) {
            if (pending == null) {
                return;
            }
            pending.cancel();
            pending = null;
            if (timedOut) {
                throw new SocketTimeoutException("timeout");
            }
        }
    }
}
