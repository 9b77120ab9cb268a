package unnamed;

/** Makes the RetryPolicy for a request from the time left before the deadline when it is sent. */
public final class RetryCallback implements d00 {
    public final long deadline;
    public final d00 clock;
    public final byte kind;

    public RetryCallback(long deadline, d00 clock, byte kind) {
        this.deadline = deadline;
        this.clock = clock;
        this.kind = kind;
    }

    /** OpenAI-compatible (kind 0) and Gemini (kind 1) requests get the same policy. */
    @Override
    public Object a() {
        return wb1.g(this.deadline, ((Number) this.clock.a()).longValue());
    }
}
