package unnamed;

/** A transcribed chunk; the text may be empty. */
public final class ChunkTextResult implements JobResult {
    public final String text;

    public ChunkTextResult(String text) {
        this.text = text;
    }
}
