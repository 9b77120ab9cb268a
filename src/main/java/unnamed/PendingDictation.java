package unnamed;

/**
 * A finished dictation waiting to be delivered.
 */
public final class PendingDictation {
    public final long timestamp;
    public final String rawText;
    public final SourceInfo source;

    public PendingDictation(long timestamp, String rawText, SourceInfo source) {
        this.timestamp = timestamp;
        this.rawText = rawText;
        this.source = source;
    }
}
