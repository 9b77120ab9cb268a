package unnamed;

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
    public final byte action;
    public final WhisperAccessibilityService service;

    public WhisperWindowTask(WhisperAccessibilityService service, byte action) {
        this.action = action;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        DictationState idle = DictationState.IDLE;
        WhisperAccessibilityService service = this.service;
        switch (action) {
            case 0:
                if (service.peeking) {
                    return;
                }
                SharedPreferences sharedPreferences = service.getSharedPreferences("ramblr", 0);
                if (!sharedPreferences.getBoolean("auto_peek_enabled", true)
                        || service.getRecorder().status.current() != idle) {
                    service.cancelPeek();
                    return;
                }
                View ringView = service.ringView;
                if (ringView == null) {
                    return;
                }
                if (ringView.getAlpha() != 0.0f) {
                    WindowManager.LayoutParams ringParams = service.ringParams;
                    if (ringParams == null) {
                        return;
                    }
                    int width = ringParams.width;
                    if (service.isAtEdge(ringParams.x, width)) {
                        Object systemService = service.getSystemService("window");
                        WindowManager windowManager = (WindowManager) systemService;
                        SharedPreferences peekPreferences = service.getSharedPreferences("ramblr", 0);
                        float sliverDp = RangeUtils.clamp(peekPreferences.getInt("peek_visible_size_dp", 20), 8, 40);
                        int sliver = (int) (service.getDensity() * sliverDp);
                        int x = ringParams.x;
                        int screenWidth = service.getScreenWidth();
                        int inset = service.getEdgeInset();
                        int cutoutLeft = -service.getInsets(WindowInsets.Type.displayCutout()).left;
                        // Slide the ring past the nearer screen edge so only a sliver stays visible
                        int targetX;
                        if ((width / 2) + x > screenWidth / 2) {
                            targetX = (screenWidth - sliver) - inset;
                        } else {
                            targetX = (cutoutLeft + sliver) - width + inset;
                        }
                        service.prePeekX = ringParams.x;
                        service.peeking = true;
                        service.prepareForPeek();
                        Log.i("PhoneWhisper", "Peeking ring: x=" + ringParams.x + " -> " + targetX + " (sliver " + sliver + "px, inset " + service.getEdgeInset() + "");
                        service.animateRingToX(ringParams, windowManager, targetX);
                        return;
                    }
                }
                service.cancelPeek();
                return;
            case 1:
                boolean wasVisible = service.bubbleVisible;
                service.bubbleVisible = false;
                service.setBubbleVisible(false);
                View bubbleView = service.bubbleView;
                ViewPropertyAnimator animator;
                if (bubbleView != null && (animator = bubbleView.animate()) != null && (animator = animator.alpha(0.0f)) != null && (animator = animator.setDuration(180L)) != null) {
                    animator.start();
                }
                if (wasVisible && AppPrefs.getVisibilityMode(service) != VisibilityMode.ALWAYS) {
                    service.updateRingVisibility();
                }
                return;
            case 2:
                service.refreshOverlay();
                return;
            case 3:
                service.dispatch(new ServiceTask((byte) 15));
                return;
            case 4:
                Object windowService = service.getSystemService("window");
                WindowManager windowManager = (WindowManager) windowService;
                View ring = service.ringView;
                WindowManager.LayoutParams ringLayout;
                View iconView;
                View innerRingView;
                if (ring == null || (ringLayout = service.ringParams) == null || (iconView = service.iconView) == null || (innerRingView = service.innerRingView) == null) {
                    return;
                }
                int sizeDp = RingSettings.ringSize(service).dp;
                int size = (int) (service.getDensity() * sizeDp);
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
                int ordinal = service.getRecorder().status.current().ordinal();
                if (ordinal == 0) {
                    service.setRingColor(-585360354);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        service.setRingColor(-580162709);
                    } else {
                        Unreachable.fail();
                        return;
                    }
                } else {
                    service.setRingColor(-571521980);
                }
                WindowManager.LayoutParams bubbleParams = service.bubbleParams;
                if (bubbleParams != null) {
                    View bubble = service.bubbleView;
                    service.positionBubble(bubbleParams, ringLayout, bubble != null ? bubble.getHeight() : 0, null);
                    windowManager.updateViewLayout(service.bubbleView, bubbleParams);
                }
                ring.setSystemGestureExclusionRects(CollectionUtils.listOf(new Rect(0, 0, size, size)));
                return;
            case 5:
                service.updateRingVisibility();
                return;
            case 6:
                if (service.getRecorder().status.isActive()) {
                    service.syncActiveState();
                    return;
                }
                return;
            case 7:
                service.updateRingVisibility();
                return;
            case 8:
                DictationState state = service.getRecorder().status.current();
                SharedPreferences preferences = service.getSharedPreferences("ramblr", 0);
                boolean hiddenByUser = preferences.getBoolean("icon_hidden_by_user", false);
                if (state == idle && hiddenByUser) {
                    SharedPreferences editablePreferences = service.getSharedPreferences("ramblr", 0);
                    editablePreferences.edit().putBoolean("icon_hidden_by_user", false).apply();
                    try {
                        new NotificationHelper(service).cancel(7172);
                    } catch (SecurityException ignored) {
                    }
                    service.updateRingVisibility();
                }
                service.syncIconState();
                return;
            case 9:
                service.updateRingVisibility();
                return;
            default:
                View icon = service.iconView;
                if (icon != null) {
                    ViewPropertyAnimator iconAnimator = icon.animate();
                    if (iconAnimator != null) {
                        iconAnimator.cancel();
                    }
                }
                View iconAgain = service.iconView;
                if (iconAgain != null) {
                    iconAgain.setAlpha(1.0f);
                }
                return;
        }
    }
}
