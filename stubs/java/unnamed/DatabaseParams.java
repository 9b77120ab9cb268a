// Stand-in for WorkManager's Configuration: only the members Ramblr calls.
package unnamed;

import java.util.concurrent.Executor;

public final class DatabaseParams {
    public final Executor executor;
    public final Object clock;

    public DatabaseParams(Executor executor, Object clock) {
        this.executor = executor;
        this.clock = clock;
    }
}
