package unnamed;

/** The step failed with a message. */
public final class ErrorResult extends UiResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }
}
