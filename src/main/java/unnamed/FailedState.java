package unnamed;

/** Download state: failed with a message and, when there was one, the error. */
public final class FailedState {
    public final String message;
    public final Exception error;

    public FailedState(String message, Exception error) {
        this.message = message;
        this.error = error;
    }
}
