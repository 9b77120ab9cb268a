package unnamed;

/**
 * One cloud provider entry of the app: which API it speaks (kind), the model to ask for and an
 * optional base URL (null = the provider's default).
 */
public final class ProviderConfig {
    public final ProviderKind kind;
    public final String model;
    public final String baseUrl;

    public ProviderConfig(ProviderKind kind, String model, String baseUrl) {
        this.kind = kind;
        this.model = model;
        this.baseUrl = baseUrl;
    }
}
