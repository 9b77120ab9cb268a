package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Chunk timing estimators by model name; the instance is the lock for entries. */
public final class EstimatorCache {
    public final Map<String, EstimatorEntry> entries = new HashMap<>();
}
