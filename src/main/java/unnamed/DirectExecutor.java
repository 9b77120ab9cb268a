/*
 * Executor singleton that runs each task at once on the calling thread; a null task throws
 * NullPointerException.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        Objects.requireNonNull(runnable);
        runnable.run();
    }

    @Override
    public String toString() {
        return "DirectExecutor";
    }
}
