package unnamed;

import android.hardware.display.DisplayManager;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Watches the default display's rotation: a 180° flip (no configuration change) relayouts the ring.
 */
public final class DisplayRotationListener implements DisplayManager.DisplayListener {
    public final WhisperAccessibilityService service;
    public final DisplayManager displayManager;
    public final RotationHolder lastRotation;

    public DisplayRotationListener(WhisperAccessibilityService service, DisplayManager displayManager,
                                   RotationHolder lastRotation) {
        this.service = service;
        this.displayManager = displayManager;
        this.lastRotation = lastRotation;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        // Only rotation changes of the default display matter.
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        // Only rotation changes of the default display matter.
    }

    @Override
    public void onDisplayChanged(int displayId) {
        throw new UnsupportedOperationException("unwritten");
    }
}
