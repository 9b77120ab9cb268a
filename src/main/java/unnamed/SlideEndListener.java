package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * End of a ring animation (kind 4: docking): saves the position and refreshes the ring.
 */
public final class SlideEndListener extends AnimatorListenerAdapter {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public SlideEndListener(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (service.slideAnimator == animation) {
            service.slideAnimator = null;
        }
        WindowManager.LayoutParams params = service.overlayParams;
        if (params == null) {
            return;
        }
        // A peeked ring keeps its docked x as the saved position.
        Integer dockedX = service.peeked ? service.prePeekX : null;
        service.getPrefs().edit()
            .putInt("overlay_x", dockedX != null ? dockedX : params.x)
            .putInt("overlay_y", params.y)
            .apply();
        service.refreshOverlayState();
    }
}
