package unnamed;

import java.util.concurrent.Executors;

/** The app's shared task runners. */
public final class TaskRunners {
    public static final TaskRunner background = new TaskRunner(Executors.newCachedThreadPool());

    private TaskRunners() {
    }
}
