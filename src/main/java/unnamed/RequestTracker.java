package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Remembers which model identities reject a temperature (pref "temperature_capabilities") and
 * which request is the newest for each identity digest.
 */
public final class RequestTracker {
    public static final Object LOCK = new Object();
    public static final AtomicLong counter = new AtomicLong();
    /** Newest request id by identity digest; guarded by LOCK. */
    public static final Map<String, Long> active = new HashMap<>();

    public SupportLevel check(ContentIdentity identity) {
        throw new UnsupportedOperationException("unwritten");
    }
}
