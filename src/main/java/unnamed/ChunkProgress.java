package unnamed;

/** How many chunks of a chunked local cleanup were cleaned, out of how many. */
public final class ChunkProgress {
    public final int cleaned;
    public final int total;

    public ChunkProgress(int cleaned, int total) {
        this.cleaned = cleaned;
        this.total = total;
    }
}
