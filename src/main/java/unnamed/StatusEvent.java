package unnamed;

/**
 * A status event of VoiceInputService, forwarded to the service's listener. Each field is null
 * (or false) unless the event carries it.
 */
public final class StatusEvent {
    /** The recorder state after a change. */
    public final RecorderState state;
    /** A status line for the feedback bubble. */
    public final String message;
    /** The partial transcript of the recording so far (streaming preview). */
    public final String partialText;
    /** The finished dictation, with the text to insert for it (cleaned, or the raw text). */
    public final PendingDictation dictation;
    public final String text;
    /** Why cleanup failed, the warning that goes with the insertion. */
    public final String notice;
    /** Cleanup of the transcript is running. */
    public final boolean cleaning;

    public StatusEvent(RecorderState state, String message, String partialText, PendingDictation dictation, String text, String notice, boolean cleaning) {
        this.state = state;
        this.message = message;
        this.partialText = partialText;
        this.dictation = dictation;
        this.text = text;
        this.notice = notice;
        this.cleaning = cleaning;
    }
}
