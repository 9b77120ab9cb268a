// Stand-in for WorkManager's WorkManagerImpl: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkRuntime {
    public final Context context;
    public final DatabaseParams params;
    public final ExecutorBundle taskExecutor;
    public final WorkDatabase database;
    public final List<WorkScheduler> schedulers;
    public final WorkProcessor processor;
    public final ConstraintTrackers trackers;

    public WorkRuntime(Context context, DatabaseParams params, ExecutorBundle taskExecutor, WorkDatabase database,
            List<WorkScheduler> schedulers, WorkProcessor processor, ConstraintTrackers trackers) {
        this.context = context;
        this.params = params;
        this.taskExecutor = taskExecutor;
        this.database = database;
        this.schedulers = schedulers;
        this.processor = processor;
        this.trackers = trackers;
    }
}
