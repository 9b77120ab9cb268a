// Stand-in for WorkManager's ListenableFutureKt.executeAsync under its R8 name.
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class cq0 {
    private cq0() {
    }

    public static CompletableFuture<Object> o(Executor executor, String debugTag, Function0<?> block) {
        return CompletableFuture.supplyAsync(block::invoke, executor);
    }
}
