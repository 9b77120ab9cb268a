package unnamed;

/** A stored provider credential: its provider and, for a named entry, its alias. */
public final class CredentialRecord {
    public final String alias;
    public final ProviderKind provider;

    public CredentialRecord(String alias, ProviderKind provider) {
        this.alias = alias;
        this.provider = provider;
    }
}
