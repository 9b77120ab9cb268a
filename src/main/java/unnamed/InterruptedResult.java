package unnamed;

/** The step's request failed in transport. */
public final class InterruptedResult extends UiResult {
    public final String message;

    public InterruptedResult(String message) {
        this.message = message;
    }
}
