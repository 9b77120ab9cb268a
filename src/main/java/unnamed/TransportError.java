package unnamed;

/** The request failed before an HTTP status arrived. */
public final class TransportError extends RawResponse {
    public final String message;

    public TransportError(String message) {
        this.message = message;
    }
}
