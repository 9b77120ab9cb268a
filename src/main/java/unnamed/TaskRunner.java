/*
 * Wraps an executor so that each submitted Work runs its call() on the executor's threads.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs work on an executor. */
public final class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }

    public void submit(Work work) {
        executor.execute(work::call);
    }
}
