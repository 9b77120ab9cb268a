package unnamed;

/**
 * Mutable cell shared by the ring's touch listener and its long-press action.
 */
public final class TouchTracker {
}
