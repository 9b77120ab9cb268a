package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * What to do with the clipboard once the inserted text is no longer needed there
 * (ClipboardPolicy.CLEAR, ClipboardPolicy.NOOP, CopyPolicy), plus the password-field check,
 * the Termux delivery and the service's start-up and overlay state hooks.
 */
public abstract class DeliveryPolicy {
    public static boolean isPasswordField(AccessibilityNodeInfo node) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void initialize(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void setOverlayActive(Context context, boolean active) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Sends the text to the Termux app; true when it was delivered. */
    public static boolean deliverToTermux(Context context, String text, String packageName) {
        throw new UnsupportedOperationException("unwritten");
    }
}
