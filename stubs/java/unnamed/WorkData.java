// Stand-in for WorkManager's Data (also named po and Data in the app): only the members Ramblr uses.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The download progress (0..1) stored under "progress"; 0 when absent. */
    public float getFraction() {
        Object value = values.get("progress");
        return value instanceof Float ? (Float) value : 0f;
    }
}
