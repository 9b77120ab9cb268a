package unnamed;

import android.os.Bundle;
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

    /** Moves the caret only while the field still shows the written text (the user has not typed since). */
    @Override
    public void run() {
        if (service.previewRunnable == this) {
            service.previewRunnable = null;
        }
        if (!node.refresh() || !text.equals(new NodeEditor(node).readText())) {
            return;
        }
        Bundle selection = new Bundle();
        selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, caret);
        selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, caret);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, selection);
    }
}
