package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * The service's listeners given to VoiceInputService: model events and status events (status
 * text, partial transcripts, the finished dictation). They may be called from any thread; the
 * service's side runs on its main thread.
 */
public final class ServiceCallbacks {
    public final WhisperAccessibilityService service;
    public final ResultCallback onModelEvent = event -> {
        onModel((ModelEvent) event);
        return UnitValue.INSTANCE;
    };
    public final ResultCallback onStatusEvent = event -> {
        post((StatusEvent) event);
        return UnitValue.INSTANCE;
    };

    public ServiceCallbacks(WhisperAccessibilityService service) {
        this.service = service;
    }

    private void onModel(ModelEvent event) {
        service.postFeedback(event.message);
    }

    private void post(StatusEvent event) {
        service.mainHandler.post(() -> onStatus(event));
    }

    private void onStatus(StatusEvent event) {
        WhisperAccessibilityService target = this.service;
        if (event.state == RecorderState.RECORDING) {
            rememberFocusedField();
        }
        if (event.cleaning != target.cleaningUp) {
            target.cleaningUp = event.cleaning;
            target.syncIconState();
        }
        if (event.message != null) {
            target.postFeedback(event.message);
        }
        if (event.partialText != null) {
            target.onStreamingText(event.partialText, false);
        }
        if (event.dictation != null) {
            // The field focused when the recording started is where the text goes.
            FocusedTarget focused = target.focusedTarget;
            target.focusedTarget = null;
            deliver(event.dictation, event.text, event.notice, focused);
        }
    }

    /**
     * Delivers a finished dictation with the checks of onSessionResult (which serves a held
     * dictation): nothing for a password field, delivery without a target when the field is gone.
     * The warning is why cleanup failed, or null.
     */
    private void deliver(PendingDictation dictation, String text, String warning, FocusedTarget focused) {
        WhisperAccessibilityService target = this.service;
        String rawText = text.equals(dictation.rawText) ? null : dictation.rawText;
        try {
            if (target.shouldDiscard(focused)) {
                target.discardPendingEdit(null);
                return;
            }
            if (!target.isTargetStillValid(focused)) {
                WhisperAccessibilityService.deliverWithoutTarget$default(target, text, rawText, dictation.source, warning,
                        dictation.timestamp, 32);
                return;
            }
        } finally {
            if (focused != null && focused.node != null) {
                focused.node.recycle();
            }
        }
        WhisperAccessibilityService.finishDictation$default(target, text, rawText, 0L, dictation.source, dictation.timestamp,
                warning, focused != null ? focused.packageName : null, 12);
    }

    /** Keeps the focused input field and its app as the dictation's target. */
    private void rememberFocusedField() {
        AccessibilityNodeInfo node;
        try {
            AccessibilityNodeInfo root = service.getRootInActiveWindow();
            node = root != null ? root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) : null;
        } catch (RuntimeException e) {
            node = null;
        }
        FocusedTarget previous = service.focusedTarget;
        if (previous != null && previous.node != null) {
            previous.node.recycle();
        }
        FocusedTarget target = new FocusedTarget(node, service.getActivePackage());
        target.secure = node != null && node.isPassword();
        service.focusedTarget = target;
    }
}
