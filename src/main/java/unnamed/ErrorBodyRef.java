package unnamed;

/** A 2xx reply; id is the body text handed to the provider's parser. */
public final class ErrorBodyRef extends RawResponse {
    public final String id;

    public ErrorBodyRef(String id) {
        this.id = id;
    }
}
