package unnamed;

import android.graphics.Rect;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Shows a message in the feedback bubble beside the ring, away from the given field bounds, and
 * hides it after the duration. Interactive messages make the bubble tappable.
 */
public final class FeedbackRunnable implements Runnable {
    public final WhisperAccessibilityService service;
    public final String message;
    public final boolean notice;
    public final boolean interactive;
    /** Screen bounds the bubble must not cover; null when there is none. */
    public final Rect avoid;
    public final long durationMs;

    public FeedbackRunnable(WhisperAccessibilityService service, String message, boolean notice, boolean interactive,
                            Rect avoid, long durationMs) {
        this.service = service;
        this.message = message;
        this.notice = notice;
        this.interactive = interactive;
        this.avoid = avoid;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
