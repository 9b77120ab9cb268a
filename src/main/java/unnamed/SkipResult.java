package unnamed;

/** The step was cancelled: nothing to report. */
public final class SkipResult extends UiResult {
    public static final SkipResult INSTANCE = new SkipResult();

    private SkipResult() {
    }
}
