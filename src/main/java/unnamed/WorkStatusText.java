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
        if (state != WorkState.RUNNING) {
            return null;
        }
        String phase = progress.getString("phase");
        if ("verifying".equals(phase)) {
            return "Verifying...";
        }
        if ("retrying".equals(phase)) {
            String error = progress.getString("error");
            return "Retrying (attempt " + progress.values.get("attempt") + " of " + progress.values.get("max_attempts") + ")"
                    + (error == null ? "..." : ": " + error);
        }
        return null;
    }
}
