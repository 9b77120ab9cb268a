package unnamed;

/** Transcribes one finished recording of a generation on a background thread. */
public final class TranscribeTask implements Block {
    public final VoiceInputService service;
    public final RecordingResult result;
    public final int generation;
    public final RecordingSession session;
    public final byte kind;

    public TranscribeTask(VoiceInputService service, RecordingResult result, int generation, RecordingSession session, byte kind) {
        this.service = service;
        this.result = result;
        this.generation = generation;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        throw new UnsupportedOperationException("unwritten");
    }
}
