package unnamed;

/**
 * Where the dictation target stands: not known, still focused, or focus moved to another node.
 */
public enum FocusResult {
    UNKNOWN,
    FOCUSED,
    MOVED_AWAY
}
