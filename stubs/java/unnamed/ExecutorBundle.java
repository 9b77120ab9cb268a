// Stand-in for WorkManager's WorkManagerTaskExecutor: only the members Ramblr calls.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBundle {
    public final OrderedExecutor serialExecutor;

    public ExecutorBundle(Executor backgroundExecutor) {
        this.serialExecutor = new OrderedExecutor(backgroundExecutor);
    }
}
