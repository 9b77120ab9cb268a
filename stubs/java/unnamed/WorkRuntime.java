// Stand-in for WorkManager's WorkManagerImpl: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkRuntime {
    public final WorkDatabase database;
    public final List<WorkScheduler> schedulers;

    /**
     * Only the database and schedulers are kept here; WorkManagerImpl also keeps the context,
     * configuration, executor and processor.
     */
    public WorkRuntime(Context context, DatabaseParams params, ExecutorBundle taskExecutor, WorkDatabase database,
            List<WorkScheduler> schedulers, WorkProcessor processor, ConstraintTrackers trackers) {
        this.database = database;
        this.schedulers = schedulers;
    }
}
