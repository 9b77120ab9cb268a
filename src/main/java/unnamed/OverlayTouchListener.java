package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Touches on the ring: a tap starts or stops dictation, a drag moves the ring and docks it at the
 * nearer edge, a long press runs the long-press action.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final WhisperAccessibilityService service;
    public final TouchTracker tracker;
    public final WindowManager.LayoutParams params;
    public final RotationHolder downX;
    public final RotationHolder downY;
    public final FloatHolder downRawX;
    public final FloatHolder downRawY;
    public final TouchTracker longPressTime;
    public final TouchThresholds thresholds;
    public final DeferredAction longPress;
    public final WindowManager windowManager;
    public final int size;
    public final int margin;

    public OverlayTouchListener(WhisperAccessibilityService service, TouchTracker tracker,
                                WindowManager.LayoutParams params, RotationHolder downX, RotationHolder downY,
                                FloatHolder downRawX, FloatHolder downRawY, TouchTracker longPressTime,
                                TouchThresholds thresholds, DeferredAction longPress, WindowManager windowManager,
                                int size, int margin) {
        this.service = service;
        this.tracker = tracker;
        this.params = params;
        this.downX = downX;
        this.downY = downY;
        this.downRawX = downRawX;
        this.downRawY = downRawY;
        this.longPressTime = longPressTime;
        this.thresholds = thresholds;
        this.longPress = longPress;
        this.windowManager = windowManager;
        this.size = size;
        this.margin = margin;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        throw new UnsupportedOperationException("unwritten");
    }
}
