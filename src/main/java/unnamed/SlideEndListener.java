package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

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
        throw new UnsupportedOperationException("unwritten");
    }
}
