package unnamed;

import android.content.Context;

/**
 * Latency log of dictations.
 */
public final class DictationLog {
    private DictationLog() {
    }

    /** The last argument is a lost Kotlin defaults mask. */
    public static void log(Context context, String label, Object arg2, Object arg3, Object arg4, Object arg5,
                           InjectionTiming timing, Object arg7, int defaultsMask) {
        throw new UnsupportedOperationException("unwritten");
    }
}
