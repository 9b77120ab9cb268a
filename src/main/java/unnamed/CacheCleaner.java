package unnamed;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/**
 * Schedules the cleanup of a directory on a background runner; nothing is scheduled once a
 * cleanup has succeeded.
 */
public abstract class CacheCleaner {

    public static final CleanupState cleanupWorker = new CleanupState(TaskRunners.background);

    /**
     * Returns early after a successful cleanup. The task checks the flag again, because it can
     * change before the task runs.
     */
    public static void scheduleCleanup(File dir) {
        CleanupState state = CacheCleaner.cleanupWorker;
        Objects.requireNonNull(state);
        if (((AtomicBoolean) state.running).get()) {
            return;
        }
        Ref.BooleanRef completion = new Ref.BooleanRef();
        ((TaskRunner) state.runner).submit(new ActionTask(state, completion, dir, (byte) 7));
    }

}
