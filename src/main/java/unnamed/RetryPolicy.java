package unnamed;

/** Timeout of one HTTP request, derived from the time left before the deadline. */
public final class RetryPolicy {
    /** Connect and read timeout; at least 1 ms, since 0 would mean no timeout at all. */
    public final int timeoutMs;

    public RetryPolicy(long timeLeftMs) {
        this.timeoutMs = (int) Math.max(1L, Math.min(timeLeftMs, Integer.MAX_VALUE));
    }
}
