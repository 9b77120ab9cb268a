package unnamed;

/**
 * Snapshot of where focus is, taken to decide whether the dictation target is still there.
 */
public final class FocusCheck {
    public final String expectedPackage;
    public final String rootPackage;
    public final String focusPackage;
    public final boolean locked;
    public final FocusResult focusResult;

    public FocusCheck(String expectedPackage, String rootPackage, String focusPackage, boolean locked, FocusResult focusResult) {
        this.expectedPackage = expectedPackage;
        this.rootPackage = rootPackage;
        this.focusPackage = focusPackage;
        this.locked = locked;
        this.focusResult = focusResult;
    }
}
