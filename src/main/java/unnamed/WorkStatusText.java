package unnamed;

/** Card text for a download's phase. */
public final class WorkStatusText {
    private WorkStatusText() {
    }

    /**
     * The text for the retrying or verifying phase of running download work, or null when the
     * card shows the percentage.
     */
    public static String describe(WorkState state, WorkData progress) {
        throw new UnsupportedOperationException("unwritten");
    }
}
