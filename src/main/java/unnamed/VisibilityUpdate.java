package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Shows or hides the ring on the main thread. The flag keeps the ring shown whatever the trigger
 * mode or suppression say (only the user's own hiding still counts).
 */
public final class VisibilityUpdate implements Runnable {
    public final WhisperAccessibilityService service;
    public final boolean visible;
    public final boolean flag;

    public VisibilityUpdate(WhisperAccessibilityService service, boolean visible, boolean flag) {
        this.service = service;
        this.visible = visible;
        this.flag = flag;
    }

    @Override
    public void run() {
        WhisperAccessibilityService.suppressOverlay = !visible;
        WhisperAccessibilityService.hideWhenIdle = flag;
        service.refreshOverlayState();
    }
}
