package unnamed;

/** Timeout and retry settings for one HTTP request, derived from the time left. */
public final class RetryPolicy {
}
