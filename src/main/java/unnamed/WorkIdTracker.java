package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ids of download work seen unfinished on a screen, so that each run's completion is acted on
 * once.
 */
public final class WorkIdTracker {
    public final Set activeIds = new LinkedHashSet();

    /** True the first time a tracked id is consumed, false afterwards or for an unknown id. */
    public boolean consume(String workId) {
        return activeIds.remove(workId);
    }
}
