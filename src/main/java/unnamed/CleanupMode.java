package unnamed;

/** How dictated text is cleaned up. */
public enum CleanupMode {
    LOCAL
}
