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

    @Override
    public Object a() {
        throw new UnsupportedOperationException("unwritten");
    }
}
