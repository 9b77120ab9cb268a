package unnamed;

/** A decoded audio file: bytes of 16 kHz mono 16-bit PCM and its duration in ms. */
public final class DecodedAudio {
    public final long bytes;
    public final long durationMs;

    public DecodedAudio(long bytes, long durationMs) {
        this.bytes = bytes;
        this.durationMs = durationMs;
    }
}
