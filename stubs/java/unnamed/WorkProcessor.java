// Stand-in for WorkManager's Processor: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

public final class WorkProcessor {
    public final Context context;
    public final DatabaseParams params;
    public final ExecutorBundle taskExecutor;
    public final WorkDatabase database;

    public WorkProcessor(Context context, DatabaseParams params, ExecutorBundle taskExecutor, WorkDatabase database) {
        this.context = context;
        this.params = params;
        this.taskExecutor = taskExecutor;
        this.database = database;
    }
}
