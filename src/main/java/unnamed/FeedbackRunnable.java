package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Shows a message in the feedback bubble beside the ring, away from the given field bounds, and
 * hides it after the duration. Interactive messages make the bubble tappable. The notice flag marks
 * outcome notices (nothing inserted, errors) as against previews; the bubble shows both alike.
 */
public final class FeedbackRunnable implements Runnable {
    public final WhisperAccessibilityService service;
    public final String message;
    public final boolean notice;
    public final boolean interactive;
    /** Screen bounds the bubble must not cover; null when there is none. */
    public final Rect avoid;
    public final long durationMs;

    public FeedbackRunnable(WhisperAccessibilityService service, String message, boolean notice, boolean interactive,
                            Rect avoid, long durationMs) {
        this.service = service;
        this.message = message;
        this.notice = notice;
        this.interactive = interactive;
        this.avoid = avoid;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        TextView feedback = service.feedbackView;
        WindowManager.LayoutParams params = service.feedbackParams;
        WindowManager.LayoutParams ringParams = service.overlayParams;
        if (feedback == null || params == null || ringParams == null) {
            return;
        }
        Handler handler = service.mainHandler;
        handler.removeCallbacks(service.showOverlayRunnable);
        feedback.animate().cancel();
        feedback.setText(message);
        feedback.measure(
            View.MeasureSpec.makeMeasureSpec(service.getUsableWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        service.positionFeedback(params, ringParams, feedback.getMeasuredHeight(), avoid);
        params.flags = interactive ? params.flags & ~0x10 : params.flags | 0x10;
        ((WindowManager) service.getSystemService("window")).updateViewLayout(feedback, params);
        feedback.animate().alpha(1.0f).setDuration(180L).start();
        // The ring stays shown while its bubble is (see refreshOverlayState).
        service.bubbleVisible = true;
        service.refreshOverlayState();
        handler.postDelayed(service.showOverlayRunnable, durationMs);
    }
}
