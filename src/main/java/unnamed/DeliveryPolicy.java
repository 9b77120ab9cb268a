package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * What to do with the clipboard once the inserted text is no longer needed there
 * (ClipboardPolicy.CLEAR, ClipboardPolicy.NOOP, CopyPolicy), plus the password-field check,
 * the Termux delivery and the service's start-up and overlay state hooks.
 */
public abstract class DeliveryPolicy {
    /** Whether the service's ring overlay is attached. */
    public static volatile boolean overlayActive;

    public static boolean isPasswordField(AccessibilityNodeInfo node) {
        return node.isPassword();
    }

    /** Start of a service connection: no overlay yet. */
    public static void initialize(Context context) {
        overlayActive = false;
    }

    public static void setOverlayActive(Context context, boolean active) {
        overlayActive = active;
    }

    /**
     * Sends the text to the Termux app; true when it was delivered. A terminal does not expose what
     * is typed into it, so the text is typed through the service's input connection and not read back.
     */
    public static boolean deliverToTermux(Context context, String text, String packageName) {
        if (!(context instanceof WhisperAccessibilityService)) {
            return false;
        }
        return Boolean.TRUE.equals(ServiceTextHandler.handleText((WhisperAccessibilityService) context, text, packageName));
    }
}
