package unnamed;

/** A transcription in progress for one recording session. */
public final class PendingTranscription {
    public RecordingSession session;
    public Transcriber transcriber;
    public String text;
    public long timestamp;
}
