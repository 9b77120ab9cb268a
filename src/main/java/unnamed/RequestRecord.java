package unnamed;

/** A provider request entry with its tag and status. */
public final class RequestRecord {
    public final ProviderKind provider;
    public final String tag;
    public final RequestStatus status;

    public RequestRecord(ProviderKind provider, String tag, RequestStatus status) {
        this.provider = provider;
        this.tag = tag;
        this.status = status;
    }
}
