package unnamed;

/** Hands a transcriber's result to a TranscriptionListener; kind 0 reads a Gemini result, 1 an OpenAI one. */
public final class ListenerAdapter implements ResultCallback {
    public final TranscriptionListener listener;
    public final byte kind;

    public ListenerAdapter(TranscriptionListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    /** Both transcribers answer with a TranscriptResult: text (possibly empty) or an error. */
    @Override
    public Object invoke(Object result) {
        TranscriptResult transcript = (TranscriptResult) result;
        if (transcript.text == null) {
            android.util.Log.w(kind == 0 ? "GeminiTranscriber" : "OpenAiTranscriber", "Transcription failed: " + transcript.error);
            listener.error = transcript.error;
        } else if (transcript.text.trim().isEmpty()) {
            listener.completedEmpty.element = true;
        } else {
            listener.text.element = transcript.text;
        }
        listener.latch.countDown();
        return UnitValue.INSTANCE;
    }
}
