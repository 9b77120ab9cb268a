package unnamed;

/**
 * One step of the cleanup provider chain. model and credentialAlias are never null ("" when not
 * set); baseUrl may be null.
 */
public final class ProviderSpec {
    public final ProviderType type;
    public final String model;
    public final String baseUrl;
    public final String credentialAlias;

    public ProviderSpec(ProviderType type, String model, String baseUrl, String credentialAlias) {
        this.type = type;
        this.model = model;
        this.baseUrl = baseUrl;
        this.credentialAlias = credentialAlias;
    }

    /** The provider-wide credential this step falls back to, or null for a local step. */
    public CleanupProvider credentialRef() {
        switch (this.type) {
            case OPENAI_DIRECT:
                return CleanupProvider.OPENAI;
            case OMNIROUTE:
                return CleanupProvider.OMNIROUTE;
            case ANTHROPIC_DIRECT:
                return CleanupProvider.ANTHROPIC;
            case GEMINI_DIRECT:
                return CleanupProvider.GEMINI;
            default:
                return null;
        }
    }
}
