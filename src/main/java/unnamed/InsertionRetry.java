package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Second scan for an insertion target, 200 ms after the first found none: then it inserts and
 * reports, or delivers without a target.
 */
public final class InsertionRetry implements Runnable {
    public final WhisperAccessibilityService service;
    public final StreamingEdit edit;
    public final FocusedTarget target;
    public final String text;
    public final String rawText;
    public final SourceInfo source;
    public final String warningMessage;
    public final long createdAt;
    public final String previousClip;
    public final String feedback;
    public final long duration;

    public InsertionRetry(WhisperAccessibilityService service, StreamingEdit edit, FocusedTarget target, String text,
                          String rawText, SourceInfo source, String warningMessage, long createdAt,
                          String previousClip, String feedback, long duration) {
        this.service = service;
        this.edit = edit;
        this.target = target;
        this.text = text;
        this.rawText = rawText;
        this.source = source;
        this.warningMessage = warningMessage;
        this.createdAt = createdAt;
        this.previousClip = previousClip;
        this.feedback = feedback;
        this.duration = duration;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
