package unnamed;

/** The request was cancelled, so there is nothing to report. */
public final class EmptyResponse extends RawResponse {
}
