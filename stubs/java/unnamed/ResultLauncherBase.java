// Stand-in for androidx.activity's ActivityResultLauncher base, with Kotlin's closeFinally and Intrinsics.sanitizeStackTrace and kotlinx's Executor.asCoroutineDispatcher.
package unnamed;

import java.util.Arrays;
import java.util.concurrent.Executor;

public abstract class ResultLauncherBase {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            if (cause == null) {
                sneakyThrow(t);
            }
            cause.addSuppressed(t);
        }
    }

    /** Drops the stack frames up to and including the last one of classNameToDrop, as Kotlin's Intrinsics does. */
    public static Throwable sanitizeStackTrace(Throwable throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastDropped = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastDropped = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastDropped + 1, stackTrace.length));
        return throwable;
    }

    /** The coroutine dispatcher that runs its work on this executor; here the executor itself dispatches. */
    public static Object asDispatcher(Executor executor) {
        return executor;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
