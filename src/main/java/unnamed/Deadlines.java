package unnamed;

/** Runs work with a wall-clock deadline. */
public final class Deadlines {
    private Deadlines() {
    }

    /** The task's result, or null when deadlineMs (System.currentTimeMillis) passes first. */
    public static Object runBefore(long deadlineMs, d00 task) {
        throw new UnsupportedOperationException("unwritten");
    }
}
