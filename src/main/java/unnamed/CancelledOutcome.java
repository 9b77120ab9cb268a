package unnamed;

/** The local inference was cancelled. */
public final class CancelledOutcome extends InferenceOutcome {
    public static final CancelledOutcome INSTANCE = new CancelledOutcome();

    private CancelledOutcome() {
    }
}
