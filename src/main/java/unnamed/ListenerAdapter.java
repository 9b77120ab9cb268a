package unnamed;

/** Hands a transcriber's result to a TranscriptionListener; kind 0 reads a Gemini result, 1 an OpenAI one. */
public final class ListenerAdapter implements ResultCallback {
    public final TranscriptionListener listener;
    public final byte kind;

    public ListenerAdapter(TranscriptionListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        throw new UnsupportedOperationException("unwritten");
    }
}
