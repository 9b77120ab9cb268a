package unnamed;

/** Cloud or local provider of a credential; the order decides the stored key (providerPrefKey). */
public enum ProviderKind {
    OPENAI,
    ANTHROPIC,
    GEMINI,
    OMNIROUTE,
    LOCAL
}
