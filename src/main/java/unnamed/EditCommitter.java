package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Writes a field's text and reads it back to check that the write took.
 */
public final class EditCommitter {
    public static final VerifyPolicy defaultPolicy = new VerifyPolicy();
    public static LogWriter logger = new LogWriter((byte) 16);

    private EditCommitter() {
    }

    /** Writes after in place of before, puts the caret at caret, and checks the result. */
    public static boolean writeAndVerify(NodeEditor editor, String before, String after, VerifyPolicy policy, int caret) {
        if (after.equals(before)) {
            return true;
        }
        if (!WhisperAccessibilityService.setNodeText(editor.node, after)) {
            return false;
        }
        Bundle selection = new Bundle();
        selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, caret);
        selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, caret);
        editor.node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, selection);
        if (awaitText(editor, before, after, policy, true)) {
            return true;
        }
        logger.log("Set-text was accepted but the field does not show the new text");
        return false;
    }

    /** True when the field changed from before to expected after a write sent another way. */
    public static boolean verifyChanged(NodeEditor editor, String before, String expected, VerifyPolicy policy,
                                        boolean exact) {
        return awaitText(editor, before, expected, policy, exact);
    }

    /**
     * Re-reads the field until it differs from before and equals expected (exact) or contains it,
     * or until the policy's time is up.
     */
    private static boolean awaitText(NodeEditor editor, String before, String expected, VerifyPolicy policy,
                                     boolean exact) {
        long waited = 0L;
        while (editor.refresh()) {
            String current = editor.readText();
            if (!current.equals(before) && (exact ? current.equals(expected) : current.contains(expected.trim()))) {
                return true;
            }
            if (waited >= policy.timeoutMs) {
                return false;
            }
            try {
                Thread.sleep(policy.pollMs);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                return false;
            }
            waited += policy.pollMs;
        }
        return false;
    }
}
