package unnamed;

import android.accessibilityservice.AccessibilityButtonController;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * The system accessibility button: a press toggles dictation through the running service.
 */
public final class AccessibilityButtonCallback extends AccessibilityButtonController.AccessibilityButtonCallback {
    @Override
    public void onClicked(AccessibilityButtonController controller) {
        WhisperAccessibilityService service = WhisperAccessibilityService.instance;
        if (service == null) {
            return;
        }
        // Shows a ring the user hid (while idle), then starts or finishes the dictation.
        new WhisperWindowTask(service, (byte) 8).run();
        OverlayTouchListener.toggleDictation(service);
    }
}
