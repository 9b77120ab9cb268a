package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Puts the caret after the streamed span, shortly after the span was written.
 */
public final class StreamingPreviewRunnable implements Runnable {
    public final WhisperAccessibilityService service;
    public final AccessibilityNodeInfo node;
    public final String text;
    public final int caret;

    public StreamingPreviewRunnable(WhisperAccessibilityService service, AccessibilityNodeInfo node, String text,
                                    int caret) {
        this.service = service;
        this.node = node;
        this.text = text;
        this.caret = caret;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
