package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Shows or hides the ring on the main thread.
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
        throw new UnsupportedOperationException("unwritten");
    }
}
