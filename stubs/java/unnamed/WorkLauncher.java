// Stand-in for WorkManager's WorkLauncherImpl: only the members Ramblr calls.
package unnamed;

public final class WorkLauncher {
    public WorkLauncher(WorkProcessor processor, ExecutorBundle taskExecutor) {
    }
}
