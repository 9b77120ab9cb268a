package unnamed;

/** The app's shared task runners. */
public final class TaskRunners {
    public static final TaskRunner background = new TaskRunner(ExecutorHolder.executor);

    private TaskRunners() {
    }
}
