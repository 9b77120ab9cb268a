package unnamed;

/**
 * A function reference to a provider's parseResponse(String); kind picks the provider (1 Anthropic,
 * 2 Gemini, 3 OpenAI-compatible).
 */
public final class ParseResponseReference implements ResultCallback {
    public final Object receiver;
    public final byte kind;

    public ParseResponseReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object body) {
        switch (this.kind) {
            case 1:
                return ((PostProcessor) this.receiver).parseResponse((String) body);
            case 2:
                return ((GeminiClient) this.receiver).parseResponse((String) body);
            case 3:
                return ((OpenAiClient) this.receiver).parseResponse((String) body);
            default:
                throw new IllegalStateException("No function for kind " + this.kind);
        }
    }
}
