package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Pulls completion pieces from next until the end marker, maxTokens pieces or the deadline, and
 * reports the partial text to onProgress; returns the collected text.
 */
public final class CompletionCollector {
    /** The piece the native library hands out when the reply is complete or its budget ran out. */
    public static final String END_MARKER = "[EOG]";

    private CompletionCollector() {
    }

    /**
     * A deadline of Long.MAX_VALUE means none. Passing the deadline throws, so a reply cut short
     * by the time budget never counts as the cleaned text.
     */
    public static String collect(int maxTokens, long deadlineMs, SwitchCallback onProgress, Function0<String> next) {
        StringBuilder text = new StringBuilder();
        for (int pieces = 0; pieces < maxTokens; pieces++) {
            String piece = next.invoke();
            if (deadlineMs != Long.MAX_VALUE && System.currentTimeMillis() >= deadlineMs) {
                throw new IllegalStateException("Local inference passed its wall-clock deadline");
            }
            if (piece == null || piece.isEmpty() || piece.equals(END_MARKER)) {
                break;
            }
            text.append(piece);
            if (onProgress != null) {
                onProgress.invoke(text.toString());
            }
        }
        return text.toString();
    }
}
