package unnamed;

/**
 * Kind of one cleanup waterfall step. The order matters: runCleanupStep reads baseUrl only for
 * ordinal 1.
 */
public enum ProviderType {
    OPENAI_DIRECT,
    OMNIROUTE,
    ANTHROPIC_DIRECT,
    GEMINI_DIRECT,
    LOCAL_LLM
}
