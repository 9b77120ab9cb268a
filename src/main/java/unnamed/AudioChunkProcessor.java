package unnamed;

/** Processes one chunk of mono float PCM. */
public final class AudioChunkProcessor {
    /** The live-preview recogniser. */
    public final LocalModel model;

    public AudioChunkProcessor(LocalModel model) {
        this.model = model;
    }

    /** The transcript of one speech segment that the voice-activity detector cut out. */
    public Object process(int sampleRate, float[] samples) {
        return model.engine.transcribe(samples, sampleRate);
    }
}
