package unnamed;

/**
 * The text to deliver for a pending dictation, and whether it differs from the raw transcript.
 */
public final class DictationResult {
    public final String text;
    public final boolean hasRawText;

    public DictationResult(String text, boolean hasRawText) {
        this.text = text;
        this.hasRawText = hasRawText;
    }
}
