/*
 * Runs on each frame of the ring's slide animation. The animated value becomes the overlay
 * window's x, and the window is laid out again. If the feedback bubble is shown, it is then placed
 * again against the ring's updated params and laid out too, so the bubble and the ring move
 * together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Moves the ring to the animated x and keeps the feedback bubble beside it.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    public final FrameLayout layout;
    public final WhisperAccessibilityService service;

    public SlideUpdateListener(WindowManager.LayoutParams params, WindowManager windowManager, FrameLayout layout,
                               WhisperAccessibilityService service) {
        this.params = params;
        this.windowManager = windowManager;
        this.layout = layout;
        this.service = service;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        params.x = (Integer) animation.getAnimatedValue();
        windowManager.updateViewLayout(layout, params);
        WindowManager.LayoutParams feedbackParams = service.feedbackParams;
        TextView feedback = service.feedbackView;
        // The bubble is moved only while both its params and its view exist; its current height
        // feeds the placement.
        if (feedbackParams != null && feedback != null) {
            service.positionFeedback(feedbackParams, params, feedback.getHeight(), null);
            windowManager.updateViewLayout(feedback, feedbackParams);
        }
    }
}
