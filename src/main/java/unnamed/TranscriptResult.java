package unnamed;

/** A cloud transcription outcome: the text, or null and the error. */
public final class TranscriptResult {
    public final String text;
    public final String error;

    public TranscriptResult(String text, String error) {
        this.text = text;
        this.error = error;
    }
}
