package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The live span that streamed partial text occupies in the target field.
 */
public final class StreamingEdit {
    public final AccessibilityNodeInfo node;
    public final int start;
    public int length;
    /** The text the span replaced. */
    public final String removedText;
    public String lastStreamed;
    public long lastUpdate;
    public EditSnapshot snapshot;

    public StreamingEdit(AccessibilityNodeInfo node, int start, int length, String removedText,
                         String lastStreamed, long lastUpdate, EditSnapshot snapshot) {
        this.node = node;
        this.start = start;
        this.length = length;
        this.removedText = removedText;
        this.lastStreamed = lastStreamed;
        this.lastUpdate = lastUpdate;
        this.snapshot = snapshot;
    }
}
