// Stand-in for WorkManager's WorkManagerTaskExecutor: d is its serial background executor.
package unnamed;

import java.util.concurrent.Executor;

public final class WorkTaskExecutor {
    public final Executor d;

    public WorkTaskExecutor(Executor serialExecutor) {
        this.d = serialExecutor;
    }
}
