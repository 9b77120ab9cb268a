package unnamed;

import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Deferred service work. Kind 6 (Context, raw text, cleaned text) collects vocabulary suggestions;
 * 7 (service, TouchThresholds, TouchTracker) is the ring's long press; 8 (service, inserted text,
 * previous clip) restores the clipboard after a paste; 9 (service, WindowManager, LayoutParams)
 * applies the ring's layout.
 */
public final class DeferredAction implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final byte kind;

    public DeferredAction(Object arg1, Object arg2, Object arg3, byte kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ((WhisperAccessibilityService) arg1).updateClipboard((String) arg2, (String) arg3);
                return;
            case 9: {
                FrameLayout ring = ((WhisperAccessibilityService) arg1).overlayLayout;
                if (ring != null) {
                    ((WindowManager) arg2).updateViewLayout(ring, (WindowManager.LayoutParams) arg3);
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("unwritten");
        }
    }
}
