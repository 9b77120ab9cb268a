package unnamed;

/**
 * Mutable long cell shared by the ring's touch listener and its long-press action: whether the
 * touch became a drag (1), and when the long press fired (uptime ms, 0 = not fired).
 */
public final class TouchTracker {
    public long value;
}
