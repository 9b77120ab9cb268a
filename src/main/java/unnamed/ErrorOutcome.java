package unnamed;

/** The local inference failed with a message. */
public final class ErrorOutcome extends InferenceOutcome {
    public final String message;

    public ErrorOutcome(String message) {
        this.message = message;
    }
}
