// Stand-in for WorkManager's GreedyScheduler: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class DelayedScheduler implements WorkScheduler {
    public DelayedScheduler(Context context, DatabaseParams params, ConstraintTrackers trackers, WorkProcessor processor,
            WorkLauncher launcher, ExecutorBundle taskExecutor) {
    }
}
