package unnamed;

/** Timing marker of one recording segment, read by the latency log. */
public final class RecordingMarker {
    public final long startedAt;
    public final String label;
    public final long timestamp;
    /** When transcription finished; null while it runs. */
    public volatile Long finishedAt;

    public RecordingMarker(long startedAt, String label, long timestamp) {
        this.startedAt = startedAt;
        this.label = label;
        this.timestamp = timestamp;
    }
}
