package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the once-per-process directory cleanup: running turns true after the first full
 * success; handler applies a listing action to a directory; runner runs the cleanup tasks.
 */
public final class CleanupState {
    public final Object running = new AtomicBoolean(false);
    public final Object handler = (ActionHandler) (dir, action) -> ((ResultCallback) action).invoke(dir);
    public final Object runner;

    public CleanupState(TaskRunner runner) {
        this.runner = runner;
    }
}
