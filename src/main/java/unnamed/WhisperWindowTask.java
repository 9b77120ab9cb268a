/*
 * Runs one of several overlay jobs on the accessibility service, chosen by the action byte given
 * at construction, so one task type can be posted for each job. The jobs read and write the
 * service's overlay fields directly. They dock the ring to a screen edge when idle, fade out the
 * feedback bubble, resize and recolour the ring and its inner views, restore a user-hidden icon,
 * and reset the mic icon's animation. Several actions only refresh or sync the overlay state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlebex.ramblr.WhisperAccessibilityService;

public final class WhisperWindowTask implements Runnable {
    /**
     * Values 0 to 9 have their own branches; any other value resets the mic icon.
     */
    public final byte action;
    public final WhisperAccessibilityService service;

    public WhisperWindowTask(WhisperAccessibilityService service, byte action) {
        this.action = action;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        RecorderState idle = RecorderState.IDLE;
        WhisperAccessibilityService service = this.service;
        switch (action) {
            case 0:
                // Once peeked, nothing runs again, so prePeekX is not overwritten with the docked
                // position.
                if (service.peeked) {
                    return;
                }
                SharedPreferences sharedPreferences = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
                // Auto-peek defaults to on and peeks only while the recorder is idle; otherwise
                // any peek is cancelled.
                if (!sharedPreferences.getBoolean("auto_peek_enabled", true)
                        || service.getDictationSession().recorder.getState() != idle) {
                    service.cancelPeek();
                    return;
                }
                View ringView = service.overlayLayout;
                if (ringView == null) {
                    return;
                }
                // An invisible ring, or one whose edge is not blocked, cancels the peek instead; a
                // missing layout returns with no change.
                if (ringView.getAlpha() != 0.0f) {
                    WindowManager.LayoutParams ringParams = service.overlayParams;
                    if (ringParams == null) {
                        return;
                    }
                    int width = ringParams.width;
                    if (service.isEdgeBlocked(ringParams.x, width)) {
                        Object systemService = service.getSystemService("window");
                        WindowManager windowManager = (WindowManager) systemService;
                        SharedPreferences peekPreferences = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
                        // The sliver setting defaults to 20 dp and is clamped to 8 to 40 dp, then
                        // scaled: at density 2.75, 20 dp gives 55 px.
                        float sliverDp = AppUtilsKt.coerceInInt(peekPreferences.getInt("peek_visible_size_dp", 20), 8, 40);
                        int sliver = (int) (service.getDensity() * sliverDp);
                        int x = ringParams.x;
                        int screenWidth = service.getUsableWidth();
                        int inset = service.getPeekInset();
                        int cutoutLeft = -service.getInsets(WindowInsets.Type.displayCutout()).left;
                        // Slide the ring past the nearer screen edge so only a sliver stays visible
                        int targetX;
                        // The ring's centre picks the side. On a 1080 px screen, a 150 px ring at
                        // x 900 has its centre at 975, past 540, so it docks right at 1080 minus
                        // sliver minus inset. On the left, with no cutout, a 55 px sliver and zero
                        // inset, targetX is 55 - 150 = -95, which leaves 55 px on screen.
                        if ((width / 2) + x > screenWidth / 2) {
                            targetX = (screenWidth - sliver) - inset;
                        } else {
                            targetX = (cutoutLeft + sliver) - width + inset;
                        }
                        // The position before docking is stored and the peeked flag set before the
                        // animation starts.
                        service.prePeekX = ringParams.x;
                        service.peeked = true;
                        service.updateBadge();
                        Log.i("PhoneWhisper", "Peeking ring: x=" + ringParams.x + " -> " + targetX + " (sliver " + sliver + "px, inset " + service.getPeekInset() + ")");
                        service.animateDock(ringParams, windowManager, targetX);
                        return;
                    }
                }
                service.cancelPeek();
                return;
            case 1:
                // Visibility is read before clearing, so the overlay refresh happens only when a
                // shown bubble is hidden and the trigger mode is not ALWAYS.
                boolean wasVisible = service.bubbleVisible;
                service.bubbleVisible = false;
                service.setFeedbackFocusable(false);
                View bubbleView = service.feedbackView;
                ViewPropertyAnimator animator;
                // Each step of the animator chain is null-checked; the bubble fades to transparent
                // over 180 ms.
                if (bubbleView != null && (animator = bubbleView.animate()) != null && (animator = animator.alpha(0.0f)) != null && (animator = animator.setDuration(180L)) != null) {
                    animator.start();
                }
                if (wasVisible && TriggerSettings.getTriggerMode(service) != TriggerMode.ALWAYS) {
                    service.refreshOverlayState();
                }
                return;
            case 2:
                service.clearLastInjection();
                return;
            case 3:
                service.onSessionResult(new ServiceTask((byte) 15));
                return;
            case 4:
                Object windowService = service.getSystemService("window");
                WindowManager windowManager = (WindowManager) windowService;
                View ring = service.overlayLayout;
                WindowManager.LayoutParams ringLayout;
                View iconView;
                View innerRingView;
                // All four overlay views must exist, or the resize is skipped entirely.
                if (ring == null || (ringLayout = service.overlayParams) == null || (iconView = service.micIcon) == null || (innerRingView = service.spinner) == null) {
                    return;
                }
                int sizeDp = NotificationHelper.getOverlayStyle(service).baseSize;
                int size = (int) (service.getDensity() * sizeDp);
                // Inner size and padding are 44/56 and 10/56 of the base size in whole dp before
                // density is applied. A base of 48 gives 37 and 8 dp, so at density 3 the ring is
                // 144 px, the inner views 111 px and the padding 24 px.
                int innerSize = (int) (service.getDensity() * ((sizeDp * 44) / 56));
                int padding = (int) (service.getDensity() * ((sizeDp * 10) / 56));
                ringLayout.width = size;
                ringLayout.height = size;
                windowManager.updateViewLayout(ring, ringLayout);
                ViewGroup.LayoutParams innerLayout = innerRingView.getLayoutParams();
                FrameLayout.LayoutParams innerParams = (FrameLayout.LayoutParams) innerLayout;
                innerParams.width = innerSize;
                innerParams.height = innerSize;
                innerRingView.requestLayout();
                ViewGroup.LayoutParams iconLayout = iconView.getLayoutParams();
                FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconLayout;
                iconParams.width = innerSize;
                iconParams.height = innerSize;
                iconView.setPadding(padding, padding, padding, padding);
                iconView.requestLayout();
                // Ring colour follows the dictation state
                int ordinal = service.getDictationSession().recorder.getState().ordinal();
                // Ordinals 0, 1 and 2 each pass a fixed colour value. Any other ordinal reports an
                // unmatched branch and returns before the bubble and gesture area are updated.
                if (ordinal == 0) {
                    service.updateMicIcon(-585360354);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        service.updateMicIcon(-580162709);
                    } else {
                        ErrorReporter.noWhenBranchMatched();
                        return;
                    }
                } else {
                    service.updateMicIcon(-571521980);
                }
                WindowManager.LayoutParams bubbleParams = service.feedbackParams;
                if (bubbleParams != null) {
                    View bubble = service.feedbackView;
                    // The bubble is placed against the resized ring, using height 0 if its view is
                    // gone.
                    service.positionFeedback(bubbleParams, ringLayout, bubble != null ? bubble.getHeight() : 0, null);
                    windowManager.updateViewLayout(service.feedbackView, bubbleParams);
                }
                // The whole ring square is excluded from system gestures, so drags on it reach the
                // overlay.
                ring.setSystemGestureExclusionRects(kotlin.collections.CollectionsKt.listOf(new Rect(0, 0, size, size)));
                return;
            // Actions 5, 7 and 9 all just refresh the overlay state.
            case 5:
                service.refreshOverlayState();
                return;
            case 6:
                // Syncing happens only once the recorder reports ready.
                if (service.getDictationSession().recorder.isReady()) {
                    service.syncActiveState();
                    return;
                }
                return;
            case 7:
                service.refreshOverlayState();
                return;
            case 8:
                RecorderState state = service.getDictationSession().recorder.getState();
                SharedPreferences preferences = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
                boolean hiddenByUser = preferences.getBoolean("icon_hidden_by_user", false);
                // An idle recorder undoes a user hide: the flag is cleared, notification 7172 is
                // cancelled with any SecurityException ignored, and the overlay is refreshed. The
                // icon state is synced in every case.
                if (state == idle && hiddenByUser) {
                    SharedPreferences editablePreferences = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
                    editablePreferences.edit().putBoolean("icon_hidden_by_user", false).apply();
                    try {
                        new NotificationHelper(service).cancel(7172);
                    } catch (SecurityException ignored) {
                    }
                    service.refreshOverlayState();
                }
                service.syncIconState();
                return;
            case 9:
                service.refreshOverlayState();
                return;
            default:
                // Cancelling the animation and forcing full opacity keeps an interrupted fade from
                // leaving the icon part-transparent.
                View icon = service.micIcon;
                if (icon != null) {
                    ViewPropertyAnimator iconAnimator = icon.animate();
                    if (iconAnimator != null) {
                        iconAnimator.cancel();
                    }
                }
                View iconAgain = service.micIcon;
                if (iconAgain != null) {
                    iconAgain.setAlpha(1.0f);
                }
                return;
        }
    }
}
