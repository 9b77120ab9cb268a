package unnamed;

/** Processes one chunk of mono float PCM. */
public final class AudioChunkProcessor {
    public Object process(int sampleRate, float[] samples) {
        throw new UnsupportedOperationException("unwritten");
    }
}
