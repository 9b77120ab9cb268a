// Stand-in for WorkManager's WorkProgressUpdater: stores a running worker's progress on the task executor.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;
import java.util.concurrent.Future;

public final class WorkProgressUpdater {
    public static final String TAG = "WorkProgressUpdater";

    public final WorkDatabase mWorkDatabase;
    public final WorkTaskExecutor mTaskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, WorkTaskExecutor taskExecutor) {
        this.mWorkDatabase = workDatabase;
        this.mTaskExecutor = taskExecutor;
    }

    public Future<Object> updateProgress(Context context, UUID id, WorkData data) {
        ActionTask update = new ActionTask(this, id, data, (byte) 10);
        return ListenableFutureKt.executeAsync(mTaskExecutor.serialTaskExecutor, "updateProgress", update::call);
    }
}
