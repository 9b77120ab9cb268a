package unnamed;

/** Set once to cancel a running cleanup. */
public final class CancellationToken {
    public volatile boolean cancelled;
}
