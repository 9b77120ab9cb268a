package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norlebex.ramblr.WhisperAccessibilityService;

import kotlin.jvm.internal.Ref;

/**
 * Touches on the ring: a tap starts or stops dictation, a drag moves the ring and docks it at the
 * nearer edge, a long press runs the long-press action.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final WhisperAccessibilityService service;
    public final Ref.LongRef tracker;
    public final WindowManager.LayoutParams params;
    public final Ref.IntRef downX;
    public final Ref.IntRef downY;
    public final FloatHolder downRawX;
    public final FloatHolder downRawY;
    public final Ref.LongRef longPressTime;
    public final TouchThresholds thresholds;
    public final DeferredAction longPress;
    public final WindowManager windowManager;
    public final int size;
    public final int margin;

    public OverlayTouchListener(WhisperAccessibilityService service, Ref.LongRef tracker,
                                WindowManager.LayoutParams params, Ref.IntRef downX, Ref.IntRef downY,
                                FloatHolder downRawX, FloatHolder downRawY, Ref.LongRef longPressTime,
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
        Handler handler = service.mainHandler;
        float dx = event.getRawX() - downRawX.value;
        float dy = event.getRawY() - downRawY.value;
        double distance = Math.hypot(dx, dy);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (service.slideAnimator != null) {
                    service.slideAnimator.cancel();
                }
                downX.element = params.x;
                downY.element = params.y;
                downRawX.value = event.getRawX();
                downRawY.value = event.getRawY();
                tracker.element = 0L;
                longPressTime.element = 0L;
                service.cancelPeek();
                // A touched ring shows at full strength (ends the idle fade).
                new WhisperWindowTask(service, (byte) 10).run();
                handler.postDelayed(longPress, thresholds.longPressMs);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (longPressTime.element != 0L) {
                    return true;
                }
                if (distance > thresholds.tapSlop) {
                    handler.removeCallbacks(longPress);
                }
                if (tracker.element == 0L && distance > thresholds.dragSlop) {
                    tracker.element = 1L;
                }
                if (tracker.element == 1L) {
                    params.x = downX.element + (int) dx;
                    params.y = downY.element + (int) dy;
                    windowManager.updateViewLayout(view, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                if (longPressTime.element != 0L) {
                    return true;
                }
                if (tracker.element == 1L) {
                    // Dragged (out of a peek too): dock at the nearer edge.
                    service.peeked = false;
                    service.prePeekX = null;
                    service.updateBadge();
                    WhisperAccessibilityService.snapToEdge(params, size, service, margin, windowManager, view);
                } else if (action == MotionEvent.ACTION_UP && distance <= thresholds.tapSlop) {
                    if (service.peeked) {
                        service.restoreFromPeek();
                        return true;
                    }
                    toggleDictation(service);
                }
                service.schedulePeek();
                return true;
            default:
                return false;
        }
    }

    /** A tap on the ring or the accessibility button: start when idle, finish while recording. */
    public static void toggleDictation(WhisperAccessibilityService service) {
        RecorderState state = service.getDictationSession().recorder.getState();
        if (state == RecorderState.IDLE) {
            service.startDictation();
        } else if (state == RecorderState.RECORDING) {
            service.finishSession();
        }
    }

    /**
     * The long press (DeferredAction 7). While the feedback bubble shows, it acts on what the bubble
     * reports: it undoes the fresh insertion, or cancels the transcription. Otherwise an idle ring
     * opens the style menu. It marks the touch as taken so the release is no tap.
     */
    public static void onLongPress(WhisperAccessibilityService service, Ref.LongRef longPressTime) {
        longPressTime.element = SystemClock.uptimeMillis();
        RecorderState state = service.getDictationSession().recorder.getState();
        RecorderAction action = CleanupUtils.resolveShortcutAction(state, service.lastInjection != null,
            service.bubbleVisible);
        if (action == RecorderAction.UNDO_INJECTION) {
            ServiceClickListener.undoInjection(service);
        } else if (action == RecorderAction.SHOW_STYLE_MENU) {
            service.showStyleMenu(new StyleMenuBuilder(service));
        } else if (action == RecorderAction.CANCEL_TRANSCRIPTION) {
            service.cancelSession();
        }
    }
}
