package unnamed;

/** A chunk that could not be transcribed, with the transcriber's reason when it gave one. */
public final class FailedResult implements JobResult {
    public final String reason;

    public FailedResult() {
        this(null);
    }

    public FailedResult(String reason) {
        this.reason = reason;
    }
}
