// Stand-in for WorkManager's Trackers (battery, storage and network constraint trackers): only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class ConstraintTrackers {
    public ConstraintTrackers(Context context, ExecutorBundle taskExecutor) {
    }
}
