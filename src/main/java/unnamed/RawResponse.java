package unnamed;

/**
 * Outcome of one HTTP request: EmptyResponse, TransportError, HttpErrorResponse or ErrorBodyRef
 * (the 2xx body text).
 */
public abstract class RawResponse {
}
