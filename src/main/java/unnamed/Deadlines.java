package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function0;

/** Runs work with a wall-clock deadline. */
public final class Deadlines {
    private Deadlines() {
    }

    /**
     * The task's result, or null when deadlineMs (System.currentTimeMillis) passes first. The task
     * runs on the local model's single thread (LlmRuntime.executor); a failure of the task is
     * rethrown as it is.
     */
    public static Object runBefore(long deadlineMs, Function0 task) {
        long waitMs = deadlineMs - System.currentTimeMillis();
        if (waitMs <= 0L) {
            return null;
        }
        Future<Object> future = ((ScheduledExecutorService) LlmRuntime.executor.getValue()).submit(task::invoke);
        try {
            return future.get(waitMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // A task already running keeps its thread until its own budget stops it.
            future.cancel(false);
            return null;
        } catch (ExecutionException e) {
            throw rethrow(e.getCause());
        } catch (InterruptedException e) {
            future.cancel(false);
            Thread.currentThread().interrupt();
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
