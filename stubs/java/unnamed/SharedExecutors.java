// Stand-in for androidx.arch.core's ArchTaskExecutor IO executor: only the members Ramblr calls.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SharedExecutors {
    public static final Executor DEFAULT = Executors.newFixedThreadPool(4);

    private SharedExecutors() {
    }
}
