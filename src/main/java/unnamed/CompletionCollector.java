package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Pulls completion pieces from next until the end marker, maxTokens pieces or the deadline, and
 * reports the partial text to onProgress; returns the collected text.
 */
public final class CompletionCollector {
    private CompletionCollector() {
    }

    public static String collect(int maxTokens, long deadlineMs, SwitchCallback onProgress, Function0<String> next) {
        throw new UnsupportedOperationException("unwritten");
    }
}
