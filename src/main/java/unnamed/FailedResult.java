package unnamed;

/** A chunk that could not be transcribed. */
public final class FailedResult implements JobResult {
}
