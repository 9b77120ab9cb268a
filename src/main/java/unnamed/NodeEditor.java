package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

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

    /** The user's text in the field, as last read (hint text reads as empty). */
    public final String readText() {
        CharSequence shown = node.getText();
        return TextEditHelper.readFieldText(shown != null ? shown.toString() : null, node.isShowingHintText(),
            node.getTextSelectionStart(), node.getTextSelectionEnd(), node.isEditable(), node.isFocused());
    }

    public final boolean supportsSetText() {
        return node.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
    }

    /**
     * True when the field marks its text as sensitive: it is then written only at the caret (input
     * connection or paste), never rewritten whole.
     */
    public final boolean isSecure() {
        return Build.VERSION.SDK_INT >= 34 && node.isAccessibilityDataSensitive();
    }

    /** The end of the field's selection (the caret when nothing is selected). */
    public final int getSelectionOffset() {
        return node.getTextSelectionEnd();
    }

    /** Commits the text through the IME input connection; true when it was sent. */
    public final boolean commitText(String text) {
        return nativeInsert != null && Boolean.TRUE.equals(nativeInsert.invoke(text));
    }

    /** Stages the text on the clipboard and pastes it into the field; true when the paste was accepted. */
    public final boolean paste(String text) {
        if (stage == null) {
            return false;
        }
        stage.invoke(text);
        AccessibilityNodeInfo.AccessibilityAction pasteAction = WhisperAccessibilityService.findPasteAction(node);
        return node.performAction(pasteAction != null ? pasteAction.getId() : AccessibilityNodeInfo.ACTION_PASTE);
    }
}
