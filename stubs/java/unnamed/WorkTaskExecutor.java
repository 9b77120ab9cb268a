// Stand-in for WorkManager's WorkManagerTaskExecutor: its serial background executor.
package unnamed;

import java.util.concurrent.Executor;

public final class WorkTaskExecutor {
    public final Executor serialTaskExecutor;

    public WorkTaskExecutor(Executor serialExecutor) {
        this.serialTaskExecutor = serialExecutor;
    }
}
