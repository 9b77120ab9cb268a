// Stand-in for WorkManager's ListenableFutureKt.executeAsync.
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class ListenableFutureKt {
    private ListenableFutureKt() {
    }

    public static CompletableFuture<Object> executeAsync(Executor executor, String debugTag, Function0<?> block) {
        // debugTag is ignored here, whereas WorkManager's version uses it as the debug tag of the
        // future it returns.
        return CompletableFuture.supplyAsync(block::invoke, executor);
    }
}
