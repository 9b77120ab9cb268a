package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reads and writes the text of a target field: through the node, the input connection, the
 * WebView's native insert, or a paste.
 */
public final class NodeEditor {
    public final AccessibilityNodeInfo node;
    public final SwitchCallback nativeInsert;
    public final StageFunction stage;

    public NodeEditor(AccessibilityNodeInfo node) {
        this(node, null, null);
    }

    public NodeEditor(AccessibilityNodeInfo node, SwitchCallback nativeInsert, StageFunction stage) {
        this.node = node;
        this.nativeInsert = nativeInsert;
        this.stage = stage;
    }

    /** Re-reads the node; false when the node is gone. */
    public final boolean refresh() {
        return node.refresh();
    }

    public final String readText() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final boolean supportsSetText() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final boolean isSecure() {
        throw new UnsupportedOperationException("unwritten");
    }

    public final int getSelectionOffset() {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Commits the text through the IME input connection; true when it was sent. */
    public final boolean commitText(String text) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final boolean paste(String text) {
        throw new UnsupportedOperationException("unwritten");
    }
}
