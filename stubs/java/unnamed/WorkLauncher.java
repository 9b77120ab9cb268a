// Stand-in for WorkManager's WorkLauncherImpl: only the members Ramblr calls.
package unnamed;

public final class WorkLauncher {
    public final WorkProcessor processor;
    public final ExecutorBundle taskExecutor;

    public WorkLauncher(WorkProcessor processor, ExecutorBundle taskExecutor) {
        this.processor = processor;
        this.taskExecutor = taskExecutor;
    }
}
