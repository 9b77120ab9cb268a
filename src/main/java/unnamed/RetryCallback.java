package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes the RetryPolicy for a request from the time left before the deadline when it is sent. */
public final class RetryCallback implements Function0 {
    public final long deadline;
    public final Function0 clock;
    public final byte kind;

    public RetryCallback(long deadline, Function0 clock, byte kind) {
        this.deadline = deadline;
        this.clock = clock;
        this.kind = kind;
    }

    /** OpenAI-compatible (kind 0) and Gemini (kind 1) requests get the same policy. */
    @Override
    public Object invoke() {
        return new RetryPolicy(this.deadline - ((Number) this.clock.invoke()).longValue());
    }
}
