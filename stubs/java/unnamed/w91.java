// Stand-in for WorkManager's WorkForegroundUpdater under its R8 name: a is its task executor.
package unnamed;

public final class w91 {
    public final WorkTaskExecutor a;

    public w91(WorkTaskExecutor taskExecutor) {
        this.a = taskExecutor;
    }
}
