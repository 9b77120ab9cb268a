// Stand-in for WorkManager's GreedyScheduler: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class DelayedScheduler implements WorkScheduler {
    public final Context context;
    public final DatabaseParams params;
    public final ConstraintTrackers trackers;
    public final WorkProcessor processor;
    public final WorkLauncher launcher;
    public final ExecutorBundle taskExecutor;

    public DelayedScheduler(Context context, DatabaseParams params, ConstraintTrackers trackers, WorkProcessor processor,
            WorkLauncher launcher, ExecutorBundle taskExecutor) {
        this.context = context;
        this.params = params;
        this.trackers = trackers;
        this.processor = processor;
        this.launcher = launcher;
        this.taskExecutor = taskExecutor;
    }
}
