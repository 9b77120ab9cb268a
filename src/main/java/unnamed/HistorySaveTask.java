package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Writes one dictation history row.
 */
public final class HistorySaveTask implements Block {
    public final WhisperAccessibilityService service;
    public final long timestamp;
    public final String text;
    /** The cleaned text, or null when the dictation was not cleaned. */
    public final String cleanedText;
    public final SourceInfo source;

    public HistorySaveTask(WhisperAccessibilityService service, long timestamp, String text, String cleanedText,
                           SourceInfo source) {
        this.service = service;
        this.timestamp = timestamp;
        this.text = text;
        this.cleanedText = cleanedText;
        this.source = source;
    }

    @Override
    public Object invoke() {
        throw new UnsupportedOperationException("unwritten");
    }
}
