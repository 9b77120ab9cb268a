// Stand-in for WorkManager's Trackers (battery, storage and network constraint trackers): only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class ConstraintTrackers {
    public final Context context;
    public final ExecutorBundle taskExecutor;

    public ConstraintTrackers(Context context, ExecutorBundle taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
