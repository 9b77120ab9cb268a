/*
 * Shares one cached thread pool that makes threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executor.
 */
public final class ExecutorHolder {
    public static final Executor executor = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }
}
