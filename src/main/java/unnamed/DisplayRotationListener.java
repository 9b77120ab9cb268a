package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.norlebex.ramblr.WhisperAccessibilityService;

import kotlin.jvm.internal.Ref;

/**
 * Watches the default display's rotation: a 180° flip (no configuration change) relayouts the ring.
 */
public final class DisplayRotationListener implements DisplayManager.DisplayListener {
    public final WhisperAccessibilityService service;
    public final DisplayManager displayManager;
    public final Ref.IntRef lastRotation;

    public DisplayRotationListener(WhisperAccessibilityService service, DisplayManager displayManager,
                                   Ref.IntRef lastRotation) {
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
        if (displayId != 0) {
            return;
        }
        Display display = displayManager.getDisplay(0);
        if (display == null) {
            return;
        }
        int rotation = display.getRotation();
        if (rotation != lastRotation.element) {
            lastRotation.element = rotation;
            service.relayoutOverlay();
        }
    }
}
