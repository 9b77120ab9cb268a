package unnamed;

/**
 * How EditCommitter checks a write by reading the field back: how long to wait for the field to
 * show the change, and how often to look.
 */
public final class VerifyPolicy {
    public final long timeoutMs = 400L;
    public final long pollMs = 25L;
}
