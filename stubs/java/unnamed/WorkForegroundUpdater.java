// Stand-in for WorkManager's WorkForegroundUpdater: its task executor.
package unnamed;

public final class WorkForegroundUpdater {
    public final WorkTaskExecutor mTaskExecutor;

    public WorkForegroundUpdater(WorkTaskExecutor taskExecutor) {
        this.mTaskExecutor = taskExecutor;
    }
}
