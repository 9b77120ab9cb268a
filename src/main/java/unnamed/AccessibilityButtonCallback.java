package unnamed;

import android.accessibilityservice.AccessibilityButtonController;

/**
 * The system accessibility button: a press toggles dictation through the running service.
 */
public final class AccessibilityButtonCallback extends AccessibilityButtonController.AccessibilityButtonCallback {
    @Override
    public void onClicked(AccessibilityButtonController controller) {
        throw new UnsupportedOperationException("unwritten");
    }
}
