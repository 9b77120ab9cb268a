package unnamed;

public final class ProviderHolder {
    public final BaseDatabase config;
    public final RequestOptions options;

    public ProviderHolder(BaseDatabase providerConfig) {
        this.config = providerConfig;
        this.options = new RequestOptions((byte) 2);
    }
}
