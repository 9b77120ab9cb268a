package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers which model identities reject a temperature (pref "temperature_capabilities") and
 * which request is the newest for each identity digest.
 */
public final class RequestTracker {
    public static final Object LOCK = new Object();
    public static final AtomicLong counter = new AtomicLong();
    /** Newest request id by identity digest; guarded by LOCK. */
    public static final Map<String, Long> active = new HashMap<>();

    /** What was learned, by identity digest; guarded by itself. */
    private final Map<String, SupportLevel> levels = new HashMap<>();
    /** Stores the learned levels as JSON text (CallbackDispatcher kind 10). */
    private final ResultCallback store;

    /** stored is the JSON object {digest: level name} kept so far, or null. */
    public RequestTracker(String stored, ResultCallback store) {
        this.store = store;
        if (stored == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Iterator<String> digests = json.keys();
            while (digests.hasNext()) {
                String digest = digests.next();
                levels.put(digest, SupportLevel.valueOf(json.getString(digest)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            // Unreadable capabilities are relearned.
            levels.clear();
        }
    }

    /** The level learned for this identity, or null when nothing is known. */
    public SupportLevel check(ContentIdentity identity) {
        synchronized (levels) {
            return levels.get(identity.digest);
        }
    }

    /** Records that the identity rejects a temperature and stores all levels. */
    public void markUnsupported(ContentIdentity identity) {
        JSONObject json = new JSONObject();
        synchronized (levels) {
            levels.put(identity.digest, SupportLevel.UNSUPPORTED);
            try {
                for (Map.Entry<String, SupportLevel> level : levels.entrySet()) {
                    json.put(level.getKey(), level.getValue().name());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        store.invoke(json.toString());
    }
}
