package unnamed;

/** A non-2xx reply with its body text. */
public final class HttpErrorResponse extends RawResponse {
    public final int statusCode;
    public final String body;

    public HttpErrorResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
