package unnamed;

/**
 * Request-body hooks for temperature learning. Kinds 4 (Gemini) and 6 (OpenAI) tell whether the
 * body carries a temperature (Boolean); kinds 5 (Gemini) and 3 (OpenAI) give the body without it.
 */
public final class RequestHook implements ResultCallback {
    public final byte kind;

    public RequestHook(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object body) {
        throw new UnsupportedOperationException("unwritten");
    }
}
