package unnamed;

/** Cloud cleanup provider whose API key a cleanup step asks for; the order is the one CallbackDispatcher maps. */
public enum CleanupProvider {
    OMNIROUTE,
    OPENAI,
    ANTHROPIC,
    GEMINI
}
