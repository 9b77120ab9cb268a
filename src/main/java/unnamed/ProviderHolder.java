package unnamed;

public final class ProviderHolder {
    public final ProviderConfig config;
    public final RequestOptions options;

    public ProviderHolder(ProviderConfig providerConfig) {
        this.config = providerConfig;
        this.options = new RequestOptions((byte) 2);
    }
}
