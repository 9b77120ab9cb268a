// Stand-in for WorkManager's Processor: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

public final class WorkProcessor {
    public WorkProcessor(Context context, DatabaseParams params, ExecutorBundle taskExecutor, WorkDatabase database) {
    }
}
